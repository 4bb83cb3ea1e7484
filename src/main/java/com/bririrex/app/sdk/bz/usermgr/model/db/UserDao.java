/*
 * Stores and loads User records in a user table reached through a content provider at CONTENT_URI,
 * so every read and write goes through the context's ContentResolver. insert and update flatten a
 * User into ContentValues keyed by the column-name constants. The three query methods rebuild
 * Users from cursor rows, looking up each column by name. update matches rows by login name,
 * queryAll lists users newest login first, and the single-user lookups return the User built from
 * the last row the cursor yields. The columns used here are the base ones in CREATE_SQL plus those
 * listed by getNewAddColumns.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.BaseDao;
import com.bririrex.app.sdk.provider.DeviceUris;
import com.bririrex.app.sdk.provider.schema.ColumnInfo;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for User built on BaseDao<User>; every method reaches the ContentResolver through the
 * inherited mContext.
 */
public class UserDao extends BaseDao<User> {

	/**
	 * Table-level provider address: the base device URI with a "user" segment appended. All
	 * queries, inserts and updates in this class target this same URI, never a per-item URI.
	 */
	public static final Uri CONTENT_URI = DeviceUris.BASE_URI.buildUpon()
			.appendPath("user").build();

	/**
	 * MIME types following Android's cursor convention: "dir" for a set of rows, "item" for a
	 * single row.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.user";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.user";

	/**
	 * Column names shared by CREATE_SQL, getNewAddColumns, and every ContentValues key and cursor
	 * lookup below. Changing one changes the stored column name, so rows saved under the old name
	 * would no longer be read.
	 */
	public static final String USER_LOGIN_NAME = "user_login_name";
	public static final String USER_NICK_NAME = "user_nick_name";
	public static final String USER_PWD = "user_pwd";
	public static final String USER_PHONE = "user_phone";
	public static final String USER_LOCATION = "user_location";
	public static final String USER_SEX = "user_sex";
	public static final String USER_ROLES = "user_role_id";
	public static final String USER_AVATAR = "user_avatar";
	public static final String USER_REG_DATE = "user_reg_date";
	public static final String USER_LASTLOGIN_DATE = "user_lastlogin_date";
	public static final String USER_SVR_DIRTY = "user_svr_dirty";
	public static final String USER_MANUAL_LOGOUT = "user_manual_logout";		
	public static final String USER_AUTH_TYPE = "user_auth_type";
	public static final String USER_AUTH_UID = "user_auth_uid";
	public static final String USER_EMAIL = "user_email";
	/**临时联系人*/
	public static final String USER_TEMP_CONTACT = "user_temp_contact";
	public static final String USER_SECRE_REAL_NAME = "user_secre_real_name";
	public static final String USER_SECRE_ID_CARD = "user_secre_id_card";
	public static final String USER_SECRE_BANK_CARD = "user_secre_bank_card";
	public static final String USER_SECRE_BANK_INFO = "user_secre_bank_info";	
	public static final String USER_SERVER_ID = "user_server_id";

	public static final String PATH = "user";
	public static final String PATH_ITEM = PATH + "/*";

	/**
	 * Base schema: an autoincrement _id key plus the first set of columns. SQLite applies type
	 * affinity, so TINYINT flags hold 0/1 integers and the BIGINT dates hold long values.
	 */
	public static final String CREATE_SQL = "CREATE TABLE user ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ USER_LOGIN_NAME + " VARCHAR," + USER_NICK_NAME + " VARCHAR,"
			+ USER_PWD + " VARCHAR," + USER_PHONE + " VARCHAR,"
			+ USER_LOCATION + " VARCHAR," + USER_SEX + " TINYINT," + USER_ROLES
			+ " TINYINT," + USER_AVATAR + " VARCHAR," + USER_SVR_DIRTY
			+ " TINYINT," + USER_REG_DATE + " BIGINT," + USER_TEMP_CONTACT + " VARCHAR," + USER_SERVER_ID
			+ " BIGINT," + USER_LASTLOGIN_DATE + " BIGINT)";

	public UserDao(Context context) {
		super(context);
	}

	/**
	 * Builds a new list on each call, with ten entries. Each entry pairs a column name with its
	 * SQL type and a third value, which is 0 for the TINYINT/BIGINT columns and null for the
	 * VARCHAR ones.
	 */
	public static List<ColumnInfo> getNewAddColumns() {
		List<ColumnInfo> columns = new ArrayList<>();
		columns.add(new ColumnInfo(USER_MANUAL_LOGOUT, "TINYINT", 0));
		columns.add(new ColumnInfo(USER_AUTH_TYPE, "TINYINT", 0));
		columns.add(new ColumnInfo(USER_AUTH_UID, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_EMAIL, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_TEMP_CONTACT, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_SECRE_REAL_NAME, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_SECRE_ID_CARD, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_SECRE_BANK_CARD, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_SECRE_BANK_INFO, "VARCHAR", null));
		columns.add(new ColumnInfo(USER_SERVER_ID, "BIGINT", 0));
		return columns;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	@Override
	public void insert(User user) {
		ContentValues values = new ContentValues();
		// If the cover path is empty or points at a missing file, switch to the default cover
		// path, but only when that default file exists. Otherwise the original path, even an empty
		// or stale one, is stored unchanged. This writes to the passed User, so the caller sees
		// the chosen path afterwards.
		if (StringUtils.isEmpty(user.localCoverPath)
				|| !new File(user.localCoverPath).exists()) {
			File imageFile = new File(user.getLocalDftCoverPath());
			if (imageFile.exists()) {
				user.localCoverPath = imageFile.getAbsolutePath();
			}
		}
		values.put(USER_LOGIN_NAME, user.loginName);
		values.put(USER_NICK_NAME, user.nickName);
		values.put(USER_PWD, user.plainPassword);
		values.put(USER_PHONE, user.phoneNo);
		values.put(USER_LOCATION, user.location);
		values.put(USER_SEX, user.sex);
		values.put(USER_AVATAR, user.localCoverPath);
		// Booleans are stored as 1/0; the queries treat only 1 as true.
		values.put(USER_SVR_DIRTY, user.isSvrDirty ? 1 : 0);
		values.put(USER_REG_DATE, user.registerDate);
		values.put(USER_LASTLOGIN_DATE, user.lastLoginDate);
		values.put(USER_MANUAL_LOGOUT, user.isManualLogout ? 1 : 0);
		values.put(USER_AUTH_TYPE, user.authType);
		values.put(USER_AUTH_UID, user.uid);
		values.put(USER_EMAIL, user.email);
		values.put(USER_TEMP_CONTACT, user.temporaryContact);
		values.put(USER_SERVER_ID, user.serverUserId);
		// With a null secrecyInfo the four secrecy keys are left out of the values entirely,
		// rather than written as null.
		if (user.secrecyInfo != null) {
			values.put(USER_SECRE_REAL_NAME, user.secrecyInfo.realName);
			values.put(USER_SECRE_ID_CARD, user.secrecyInfo.idCardNo);
			values.put(USER_SECRE_BANK_CARD, user.secrecyInfo.bankCardNo);
		values.put(USER_SECRE_BANK_INFO, user.secrecyInfo.bankInfo);
		}
		// The row URI returned by the resolver is not kept, so the new _id is not copied back into
		// the User.
		mContext.getContentResolver().insert(CONTENT_URI, values);
	}

	@Override
	public List<User> queryAll() {
		List<User> users = new ArrayList<User>();
		// A null projection returns all columns. Sorting by last-login date descending puts the
		// most recently logged-in user first.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
				null, null, USER_LASTLOGIN_DATE + " desc");
		// A null cursor produces an empty list, never null.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				User user = new User();
				// getColumnIndex looks up by name, so the physical column order in the table does
				// not matter.
				user.id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
				user.loginName = cursor.getString(cursor
						.getColumnIndex(USER_LOGIN_NAME));
				user.nickName = cursor.getString(cursor
						.getColumnIndex(USER_NICK_NAME));
				user.plainPassword = cursor.getString(cursor
						.getColumnIndex(USER_PWD));
				user.phoneNo = cursor.getString(cursor
						.getColumnIndex(USER_PHONE));
				user.location = cursor.getString(cursor
						.getColumnIndex(USER_LOCATION));
				user.sex = cursor.getInt(cursor.getColumnIndex(USER_SEX));
				// Any stored value other than 1, such as the 0 written by insert, reads as false.
				user.isSvrDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY)) == 1;
				user.localCoverPath = cursor.getString(cursor
						.getColumnIndex(USER_AVATAR));
				user.registerDate = cursor.getLong(cursor
						.getColumnIndex(USER_REG_DATE));
				user.lastLoginDate = cursor.getLong(cursor
						.getColumnIndex(USER_LASTLOGIN_DATE));
				user.isManualLogout =  cursor.getInt(cursor
						.getColumnIndex(USER_MANUAL_LOGOUT)) == 1;
				user.authType = cursor.getInt(cursor
						.getColumnIndex(USER_AUTH_TYPE));
				user.uid = cursor.getString(cursor
						.getColumnIndex(USER_AUTH_UID));
				user.email = cursor.getString(cursor
						.getColumnIndex(USER_EMAIL));
				user.temporaryContact = cursor.getString(cursor
						.getColumnIndex(USER_TEMP_CONTACT));
				user.serverUserId = cursor.getLong(cursor
						.getColumnIndex(USER_SERVER_ID));
				// Assigns into user.secrecyInfo directly, so these lines rely on new User()
				// providing a non-null secrecyInfo.
				user.secrecyInfo.realName = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_REAL_NAME));
				user.secrecyInfo.idCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_ID_CARD));
				user.secrecyInfo.bankCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_CARD));
				user.secrecyInfo.bankInfo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_INFO));
				users.add(user);
			}
			// Closed only after the loop has copied every row; values are not read from the cursor
			// after this point.
			cursor.close();
		}
		return users;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param user
	 * @return
	 */
	@Override
	public int update(User user) {
		// Writes the same keys as insert but skips insert's default-cover fallback, so
		// localCoverPath is stored exactly as given.
		ContentValues values = new ContentValues();
		// 需要更新表部分字段
		values.put(USER_LOGIN_NAME, user.loginName);
		values.put(USER_NICK_NAME, user.nickName);
		values.put(USER_PWD, user.plainPassword);
		values.put(USER_PHONE, user.phoneNo);
		values.put(USER_LOCATION, user.location);
		values.put(USER_SEX, user.sex);
		values.put(USER_AVATAR, user.localCoverPath);
		values.put(USER_SVR_DIRTY, user.isSvrDirty ? 1 : 0);
		values.put(USER_REG_DATE, user.registerDate);
		values.put(USER_LASTLOGIN_DATE, user.lastLoginDate);
		values.put(USER_MANUAL_LOGOUT, user.isManualLogout?1:0);
		values.put(USER_AUTH_TYPE, user.authType);
		values.put(USER_AUTH_UID, user.uid);
		values.put(USER_EMAIL, user.email);
		values.put(USER_TEMP_CONTACT, user.temporaryContact);
		values.put(USER_SERVER_ID, user.serverUserId);
		// With a null secrecyInfo the four secrecy columns are absent from the values, so matching
		// rows keep their existing secrecy data.
		if (user.secrecyInfo != null) {
			values.put(USER_SECRE_REAL_NAME, user.secrecyInfo.realName);
			values.put(USER_SECRE_ID_CARD, user.secrecyInfo.idCardNo);
			values.put(USER_SECRE_BANK_CARD, user.secrecyInfo.bankCardNo);
			values.put(USER_SECRE_BANK_INFO, user.secrecyInfo.bankInfo);
		}
		// Rows are matched by login name, not _id, so every row with that name is updated and the
		// count is returned. For example, loginName "alice" gives the clause user_login_name=?
		// with argument "alice". The + "" turns a null loginName into the text "null".
		return mContext.getContentResolver().update(CONTENT_URI, values,
				USER_LOGIN_NAME + "=?",
				new String[] { user.loginName + "" });
	}

	public User queryByLoginName(String loginName) {
		User user = null;
		// Sorted by _id descending, and each pass of the loop replaces user. With duplicate login
		// names the result comes from the last row, the smallest _id: for rows with _id 7 and 3,
		// row 7 is read first and row 3's data is returned.
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
				USER_LOGIN_NAME + "=?", new String[] { loginName },
				BaseColumns._ID + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Unlike the other two queries, this method never sets user.id.
				user = new User();
				user.loginName = cursor.getString(cursor
						.getColumnIndex(USER_LOGIN_NAME));
				user.nickName = cursor.getString(cursor
						.getColumnIndex(USER_NICK_NAME));
				user.plainPassword = cursor.getString(cursor
						.getColumnIndex(USER_PWD));
				user.phoneNo = cursor.getString(cursor
						.getColumnIndex(USER_PHONE));
				user.location = cursor.getString(cursor
						.getColumnIndex(USER_LOCATION));

				user.sex = cursor.getInt(cursor.getColumnIndex(USER_SEX));
				user.localCoverPath = cursor.getString(cursor
						.getColumnIndex(USER_AVATAR));
				user.isSvrDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY)) == 1;
				user.registerDate = cursor.getLong(cursor
						.getColumnIndex(USER_REG_DATE));
				user.lastLoginDate = cursor.getLong(cursor
						.getColumnIndex(USER_LASTLOGIN_DATE));
				user.isManualLogout = cursor.getInt(cursor
						.getColumnIndex(USER_MANUAL_LOGOUT)) == 1;
				user.authType = cursor.getInt(cursor
						.getColumnIndex(USER_AUTH_TYPE));
				user.uid = cursor.getString(cursor
						.getColumnIndex(USER_AUTH_UID));
				user.email = cursor.getString(cursor
						.getColumnIndex(USER_EMAIL));
				user.temporaryContact = cursor.getString(cursor
						.getColumnIndex(USER_TEMP_CONTACT));
				user.serverUserId = cursor.getLong(cursor
						.getColumnIndex(USER_SERVER_ID));
				user.secrecyInfo.realName = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_REAL_NAME));
				user.secrecyInfo.idCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_ID_CARD));
				user.secrecyInfo.bankCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_CARD));
				user.secrecyInfo.bankInfo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_INFO));
			}
			cursor.close();
		}
		// null when no row matches or when the cursor is null.
		return user;
	}
	
	/**
	 * Looks up by the local _id primary key, so at most one row matches and the sort order has no
	 * effect. String.valueOf turns a null userId into the text "null", which matches no integer
	 * key.
	 */
	@Deprecated
	public User queryByUserId(Long userId) {
		User user = null;
		Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
				BaseColumns._ID + "=?", new String[] { String.valueOf(userId)},
				BaseColumns._ID + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				user = new User();
				user.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
				user.loginName = cursor.getString(cursor
						.getColumnIndex(USER_LOGIN_NAME));
				user.nickName = cursor.getString(cursor
						.getColumnIndex(USER_NICK_NAME));
				user.plainPassword = cursor.getString(cursor
						.getColumnIndex(USER_PWD));
				user.phoneNo = cursor.getString(cursor
						.getColumnIndex(USER_PHONE));
				user.location = cursor.getString(cursor
						.getColumnIndex(USER_LOCATION));

				user.sex = cursor.getInt(cursor.getColumnIndex(USER_SEX));
				user.localCoverPath = cursor.getString(cursor
						.getColumnIndex(USER_AVATAR));
				user.isSvrDirty = cursor.getInt(cursor.getColumnIndex(USER_SVR_DIRTY)) == 1;
				user.registerDate = cursor.getLong(cursor
						.getColumnIndex(USER_REG_DATE));
				user.lastLoginDate = cursor.getLong(cursor
						.getColumnIndex(USER_LASTLOGIN_DATE));
				user.isManualLogout = cursor.getInt(cursor
						.getColumnIndex(USER_MANUAL_LOGOUT)) == 1;
				user.authType = cursor.getInt(cursor
						.getColumnIndex(USER_AUTH_TYPE));
				user.uid = cursor.getString(cursor
						.getColumnIndex(USER_AUTH_UID));
				user.email = cursor.getString(cursor
						.getColumnIndex(USER_EMAIL));
				user.temporaryContact = cursor.getString(cursor
						.getColumnIndex(USER_TEMP_CONTACT));
				user.serverUserId = cursor.getLong(cursor
						.getColumnIndex(USER_SERVER_ID));
				user.secrecyInfo.realName = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_REAL_NAME));
				user.secrecyInfo.idCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_ID_CARD));
				user.secrecyInfo.bankCardNo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_CARD));
				user.secrecyInfo.bankInfo = cursor.getString(cursor
						.getColumnIndex(USER_SECRE_BANK_INFO));
			}
			cursor.close();
		}
		// null when no row has this _id or when the cursor is null.
		return user;
	}
}
