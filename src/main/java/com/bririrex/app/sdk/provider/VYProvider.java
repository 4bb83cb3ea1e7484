/*
 * Exposes a set of SQLite tables through an Android content provider, choosing the table for each
 * call from the URI's path. buildUriMatcher maps each path, either bare or followed by one more
 * segment, to an int code. query turns that code into a table and an optional _id filter through
 * selectionForMatch. update and delete use selectionForUri, which only knows the bare table paths,
 * and insert picks its table from the same code and answers with a URI under the matching DAO's
 * CONTENT_URI. applyBatch runs a list of operations inside one database transaction, and every
 * data method relies on onCreate having created the helper first.
 */
package com.bririrex.app.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bririrex.app.sdk.bz.albummgr.db.AlbumDao;
import com.bririrex.app.sdk.bz.albummgr.db.ImageDao;
import com.bririrex.app.sdk.bz.albummgr.db.VideoDao;
import com.bririrex.app.sdk.bz.configmgr.db.ConfigDao;
import com.bririrex.app.sdk.bz.devmgr.db.DeviceDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedbackDao;
import com.bririrex.app.sdk.bz.feedback.db.FeedbackMsgDao;
import com.bririrex.app.sdk.bz.paiyouq.db.MotionTrackDao;
import com.bririrex.app.sdk.bz.paiyouq.db.StoryDao;
import com.bririrex.app.sdk.bz.paiyouq.db.TrackPointDao;
import com.bririrex.app.sdk.bz.push.db.PushRecordStore;
import com.bririrex.app.sdk.bz.push.db.PushStore;
import com.bririrex.app.sdk.bz.updatemgr.db.UpdateInfoDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.uuidmgr.db.DevUuidDao;

import java.util.ArrayList;

/**
 * Holds only the database helper as instance state; the URI table is static and shared by every
 * instance of the provider.
 */
public class VYProvider extends ContentProvider{
    /**
     * Set in onCreate and used by every data method to open the database for reading or writing on
     * each call.
     */
    private VYDatabaseHelper dbHelper;
    
    /**
     * Built once when the class loads, so the path-to-code table is fixed; a URI it does not know
     * matches UriMatcher.NO_MATCH and falls to a default branch that throws.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();
    
    @Override
    public boolean onCreate() {
        // Only the helper is created here; each data method asks it for a database through
        // getReadableDatabase or getWritableDatabase.
        dbHelper=new VYDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Directory and item URIs share one builder chain. For .../story/42, selectionForMatch
        // picks table story with _id=? bound to 42, then adds the caller's selection and
        // arguments, and the query runs with the given projection and sort order.
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        return selectionForMatch(uri,uriMatcher.match(uri))
                .where(selection, selectionArgs)
                .query(db, projection, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Builds the MIME type from the platform's directory or item base type plus a per-path
        // subtype, so a story item URI gives the item base type followed by /vnd.vy.app.story.
        final int match=uriMatcher.match(uri);
        switch (match){
            case DEVICE_DIR:
                return TYPE_ALL+"/vnd.vy.app.device";
            case DEVICE_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.device";
            case DEV_UUID_DIR:
                return TYPE_ALL+"/vnd.vy.app.devuuid";
            case DEV_UUID_ITEM:
            return TYPE_ITEM+"/vnd.vy.app.devuuid";
            case VIDEO_DIR:
                return TYPE_ALL+"/vnd.vy.app.vvideo";
            case VIDEO_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.vvideo";
            case IMAGE_DIR:
                return TYPE_ALL+"/vnd.vy.app.vimage";
            case IMAGE_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.vimage";
            case ALBUM_DIR:
                return TYPE_ALL+"/vnd.vy.app.valbum";
            case ALBUM_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.valbum";
            case UPDATE_DIR:
                return TYPE_ALL+"/vnd.vy.app.vupdateinfo";
            case UPDATE_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.vupdateinfo";
            case CONFIG_DIR:
                return TYPE_ALL+"/vnd.vy.app.vconfig";
            case CONFIG_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.vconfig";
            case STORY_DIR:
                return TYPE_ALL+"/vnd.vy.app.story";
            case STORY_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.story";
            case TRACK_DIR:
                return TYPE_ALL+"/vnd.vy.app.track";
            case TRACK_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.track";
            case TRACKPOINT_DIR:
                return TYPE_ALL+"/vnd.vy.app.trackpoint";
            case TRACKPOINT_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.trackpoint";
            case INTERACT_DIR:
                return TYPE_ALL+"/vnd.vy.app.interact";
            case INTERACT_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.interact";
            case PUSH_DIR:
                return TYPE_ALL+"/vnd.vy.app.push";
            case PUSH_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.push";
            case USER_DIR:
                return TYPE_ALL+"/vnd.vy.app.user";
            case USER_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.user";
            case FEEDBACK_DIR:
                return TYPE_ALL+"/vnd.vy.app.feedback";
            case FEEDBACK_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.feedback";
            case FEEDBACKMSG_DIR:
                return TYPE_ALL+"/vnd.vy.app.feedbackmsg";
            case FEEDBACKMSG_ITEM:
                return TYPE_ITEM+"/vnd.vy.app.feedbackmsg";
        }
        // Reached for NO_MATCH or any code without a case. The subtypes follow the URI path rather
        // than the table, so vupdateinfo gives vnd.vy.app.vupdateinfo although its table is
        // vupdate.
        throw new UnsupportedOperationException("Unknown uri: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only bare directory URIs are accepted here; an item URI such as .../story/42 has no case
        // and reaches the default branch, which throws.
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        Uri newUri=null;
        switch (uriMatcher.match(uri)) {
            case DEVICE_DIR:
                // insertOrThrow raises an SQLException when the insert fails, so the notification
                // and result URI below are reached only after the row was written.
                db.insertOrThrow("vdev", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                // The result URI does not use the row id that insertOrThrow returns. It appends
                // the _id value the caller placed in values to this DAO's CONTENT_URI, so the
                // returned path is whatever _id the caller supplied.
                newUri=DeviceDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case DEV_UUID_DIR:
                db.insertOrThrow("uuid", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=DevUuidDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case INTERACT_DIR:
                db.insertOrThrow("interact", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                // Rows of table interact are addressed under PushRecordStore's URI, while rows of
                // push use PushStore's URI.
                newUri=PushRecordStore.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case PUSH_DIR:
                db.insertOrThrow("push", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=PushStore.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case VIDEO_DIR:
                db.insertOrThrow("vvideo", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=VideoDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case IMAGE_DIR:
                db.insertOrThrow("vimage", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=ImageDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case ALBUM_DIR:
                db.insertOrThrow("valbum", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=AlbumDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case USER_DIR:
                db.insertOrThrow("user", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=UserDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case UPDATE_DIR:
                // Path vupdateinfo maps to table vupdate here and in both selection builders.
                db.insertOrThrow("vupdate", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=UpdateInfoDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case CONFIG_DIR:
                db.insertOrThrow("vconfig", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=ConfigDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case STORY_DIR:
                db.insertOrThrow("story", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=StoryDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case TRACK_DIR:
                db.insertOrThrow("track", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=MotionTrackDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case TRACKPOINT_DIR:
                db.insertOrThrow("trackpoint", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=TrackPointDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case FEEDBACK_DIR:
                db.insertOrThrow("feedback", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=FeedbackDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            case FEEDBACKMSG_DIR:
                db.insertOrThrow("feedbackmsg", null, values);
                getContext().getContentResolver().notifyChange(uri,null);
                newUri=FeedbackMsgDao.CONTENT_URI.buildUpon().appendPath(values.getAsString("_id")).build();
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Every case that does not throw has assigned newUri before reaching this return.
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count=0;
        if (DeviceUris.CONTENT_URI.equals(uri)) {
            // The provider's root names no table: it deletes nothing and reports no row.
            count = 0;
        } else {
            // Any other URI must be a bare table path, because selectionForUri throws for item
            // URIs. Deleting a single row therefore goes through a selection on _id.
            final SQLiteDatabase db=dbHelper.getWritableDatabase();
            count = selectionForUri(uri).where(selection, selectionArgs).delete(db);
            // Observers of the given URI are notified even when count is zero.
            getContext().getContentResolver().notifyChange(uri,null);
        } 
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Like delete, update resolves only directory URIs. The returned count is whatever the
        // builder's update reports for the caller's selection and values.
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        int rows=selectionForUri(uri)
                    .where(selection, selectionArgs)
                    .update(db, values);
        // The notification is sent however many rows changed, including none.
        getContext().getContentResolver().notifyChange(uri,null);
        return rows;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Each operation calls back into this provider's insert, update or delete, and those
        // methods open the database through the same helper while this transaction is open.
        final SQLiteDatabase db=dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations=operations.size();  
            final ContentProviderResult[] results=new ContentProviderResult[numOperations];  
            for (int i=0; i<numOperations; i++){  
                // Passing results and i lets an operation read values from earlier results as
                // back-references. An exception from any operation skips setTransactionSuccessful,
                // so endTransaction rolls back every earlier operation in the batch.
                results[i]=operations.get(i).apply(this, results, i);  
            }  
            db.setTransactionSuccessful();  
            return results;  
        } finally {  
            // Running in finally closes the transaction on both the success path and the exception
            // path.
            db.endTransaction();  
        }  
    }
    
    /**
     * Used by update and delete: only the fifteen directory codes map to a table, and none adds an
     * _id filter.
     */
    private SelectionBuilder selectionForUri(Uri uri) {
        SelectionBuilder builder=new SelectionBuilder();
        int match=uriMatcher.match(uri);
        switch (match) {
          case DEVICE_DIR:
              // Path device maps to table vdev, and devuuid maps to uuid below.
              return builder.table("vdev");
          case DEV_UUID_DIR:
              return builder.table("uuid");
          case INTERACT_DIR:
              return builder.table("interact");
          case PUSH_DIR:
              return builder.table("push");
          case VIDEO_DIR:
              return builder.table("vvideo");
          case IMAGE_DIR:
              return builder.table("vimage");
          case ALBUM_DIR:
              return builder.table("valbum");
          case USER_DIR:
              return builder.table("user");
          case UPDATE_DIR:
              return builder.table("vupdate");
          case CONFIG_DIR:
              return builder.table("vconfig");
          case STORY_DIR:
              return builder.table("story");
          case TRACK_DIR:
              return builder.table("track");
          case TRACKPOINT_DIR:
              return builder.table("trackpoint");
          case FEEDBACK_DIR:
              return builder.table("feedback");
          case FEEDBACKMSG_DIR:
              return builder.table("feedbackmsg");
          default:
            // Unlike the other methods' messages, this one includes the numeric match code, so a
            // URI the matcher does not know shows NO_MATCH's value.
            throw new UnsupportedOperationException(
                "Unknown uri for " + match + ": " + uri);
        }
    }
    private static final String TYPE_ALL=ContentResolver.CURSOR_DIR_BASE_TYPE;//"vnd.android.cursor.dir"
    private static final String TYPE_ITEM=ContentResolver.CURSOR_ITEM_BASE_TYPE;//"vnd.android.cursor.item"
    
    /**
     * Each path pair uses two consecutive codes, with the item code one above the directory code.
     * Every code must stay distinct, since each switch in the class branches on them.
     */
    private static final int DEVICE_DIR=1;
    private static final int DEVICE_ITEM=2;
    private static final int DEV_UUID_DIR=1793;
    private static final int DEV_UUID_ITEM=1794;
    
    private static final int INTERACT_DIR=2561;
    private static final int INTERACT_ITEM=2562;
    
    private static final int PUSH_DIR=2817;
    private static final int PUSH_ITEM=2818;
    private static final int USER_DIR=1537;
    private static final int USER_ITEM=1538;
    
    private static final int VIDEO_DIR=513;
    private static final int VIDEO_ITEM=514;
    private static final int IMAGE_DIR=769;
    private static final int IMAGE_ITEM=770;
    private static final int ALBUM_DIR=257;
    private static final int ALBUM_ITEM=258;
    
    private static final int STORY_DIR=2305;
    private static final int STORY_ITEM=2306;
    
    private static final int UPDATE_DIR=1025;
    private static final int UPDATE_ITEM=1026;
    
    private static final int CONFIG_DIR=1281;
    private static final int CONFIG_ITEM=1282;
    
    private static final int TRACK_DIR=2049;
    private static final int TRACK_ITEM=2050;
    private static final int TRACKPOINT_DIR=3585;
    private static final int TRACKPOINT_ITEM=3586;

    private static final int FEEDBACK_DIR=3073;
    private static final int FEEDBACK_ITEM=3074;
    private static final int FEEDBACKMSG_DIR=3329;
    private static final int FEEDBACKMSG_ITEM=3330;
    /**
     * Build and return a {@link UriMatcher} that catches all {@link Uri}
     * variations supported by this {@link ContentProvider}.
     */
    private static UriMatcher buildUriMatcher() {
        // match returns NO_MATCH for any URI not covered by the patterns below, including any URI
        // under a different authority, since every pattern shares the single authority string.
        final UriMatcher matcher=new UriMatcher(UriMatcher.NO_MATCH);
        final String authority="com.trendvision.apps.camera.c05";
        matcher.addURI(authority, "device", DEVICE_DIR);
        // The * wildcard matches exactly one path segment of any text, so device/abc matches
        // DEVICE_ITEM while device/1/2 matches nothing.
        matcher.addURI(authority, "device/*", DEVICE_ITEM);
        
        matcher.addURI(authority, "valbum", ALBUM_DIR);
        matcher.addURI(authority, "valbum/*", ALBUM_ITEM);
        
        matcher.addURI(authority, "vvideo", VIDEO_DIR);
        matcher.addURI(authority, "vvideo/*", VIDEO_ITEM);
        
        matcher.addURI(authority, "vimage", IMAGE_DIR);
        matcher.addURI(authority, "vimage/*", IMAGE_ITEM);
        
        // Path vupdateinfo feeds the UPDATE codes even though the table it resolves to is named
        // vupdate.
        matcher.addURI(authority, "vupdateinfo", UPDATE_DIR);
        matcher.addURI(authority, "vupdateinfo/*", UPDATE_ITEM);
        
        matcher.addURI(authority, "vconfig", CONFIG_DIR);
        matcher.addURI(authority, "vconfig/*", CONFIG_ITEM);
        
        matcher.addURI(authority, "user", USER_DIR);
        matcher.addURI(authority, "user/*", USER_ITEM);
        
        matcher.addURI(authority, "story", STORY_DIR);
        matcher.addURI(authority, "story/*", STORY_ITEM);
        
        matcher.addURI(authority, "track", TRACK_DIR);
        matcher.addURI(authority, "track/*", TRACK_ITEM);

        matcher.addURI(authority, "trackpoint", TRACKPOINT_DIR);
        matcher.addURI(authority, "trackpoint/*", TRACKPOINT_ITEM);
        // devuuid resolves to table uuid, and interact and push each use a table of the same name.
        matcher.addURI(authority, "devuuid", DEV_UUID_DIR);
        matcher.addURI(authority, "devuuid/*", DEV_UUID_ITEM);
        
        matcher.addURI(authority, "interact", INTERACT_DIR);
        matcher.addURI(authority, "interact/*", INTERACT_ITEM);
        
        matcher.addURI(authority,"push",PUSH_DIR);
        matcher.addURI(authority,"push/*",PUSH_ITEM);
        
        matcher.addURI(authority,"feedback",FEEDBACK_DIR);
        matcher.addURI(authority,"feedback/*",FEEDBACK_ITEM);
        
        matcher.addURI(authority,"feedbackmsg",FEEDBACKMSG_DIR);
        matcher.addURI(authority,"feedbackmsg/*",FEEDBACKMSG_ITEM);
        return matcher;
    }
    /**
     * Used only by query: directory codes select a whole table, and item codes add _id=? bound to
     * the URI's second path segment.
     */
    private SelectionBuilder  selectionForMatch(Uri uri,int match) {
        final SelectionBuilder builder=new SelectionBuilder();
        switch (match) {
            case DEVICE_DIR:
                return builder.table("vdev");
            case DEVICE_ITEM:
                return builder
                        .table("vdev")
                        .where("_id=?", uri.getPathSegments().get(1));
                
            case ALBUM_DIR:
                return builder.table("valbum");
            case ALBUM_ITEM:
                return builder.table("valbum")
                        .where("_id=?", uri.getPathSegments().get(1));
                
            case IMAGE_DIR:
                return builder.table("vimage");
            case IMAGE_ITEM:
                return builder.table("vimage")
                        .where("_id=?", uri.getPathSegments().get(1));
                
            case VIDEO_DIR:
                return builder.table("vvideo");
            case VIDEO_ITEM:
                return builder.table("vvideo")
                        .where("_id=?", uri.getPathSegments().get(1));
                
            case USER_DIR:
                return builder.table("user");
            case USER_ITEM:
                return builder.table("user")
                .where("_id=?", uri.getPathSegments().get(1));
                
            case STORY_DIR:
                return builder.table("story");
            case STORY_ITEM:
                return builder.table("story")
                .where("_id=?", uri.getPathSegments().get(1));
                
            case UPDATE_DIR:
                return builder.table("vupdate");
            case UPDATE_ITEM:
                return builder.table("vupdate")
                .where("_id=?", uri.getPathSegments().get(1));
                
            case CONFIG_DIR:
                return builder.table("vconfig");
            case CONFIG_ITEM:
                return builder.table("vconfig")
                .where("_id=?", uri.getPathSegments().get(1));
                
            case TRACK_DIR:
                return builder.table("track");
            case TRACK_ITEM:
                return builder.table("track")
                .where("_id=?", uri.getPathSegments().get(1));
            case TRACKPOINT_DIR:
                return builder.table("trackpoint");
            case TRACKPOINT_ITEM:
                return builder.table("trackpoint")
                .where("_id=?", uri.getPathSegments().get(1));
            case DEV_UUID_DIR:
                return builder.table("uuid");
            case DEV_UUID_ITEM:
                return builder.table("uuid")
                .where("_id=?", uri.getPathSegments().get(1));
            case INTERACT_DIR:
                return builder.table("interact");
            case INTERACT_ITEM:
                return builder.table("interact")
                .where("_id=?", uri.getPathSegments().get(1));
            case PUSH_DIR:
                return builder.table("push");
            case PUSH_ITEM:
                return builder.table("push")
                .where("_id=?", uri.getPathSegments().get(1));
            case FEEDBACK_DIR:
                return builder.table("feedback");
            case FEEDBACK_ITEM:
                return builder.table("feedback")
                .where("_id=?", uri.getPathSegments().get(1));
            case FEEDBACKMSG_DIR:
                return builder.table("feedbackmsg");
            case FEEDBACKMSG_ITEM:
                return builder.table("feedbackmsg")
                .where("_id=?", uri.getPathSegments().get(1));
            default:
                // Reached for NO_MATCH or any code without a case, such as a future path added to
                // the matcher but not handled here.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
