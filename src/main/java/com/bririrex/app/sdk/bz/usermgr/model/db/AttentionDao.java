/*
 * Sends follow-relation requests to the cloud server: adding and cancelling a follow, listing a
 * user's follows and fans in full or by page, counting them, reading one relation and fetching
 * recommended users. Every method builds a fresh HttpRequest to a UserUrls endpoint, sets the JSON
 * content type and the inherited cookie, and sends a JSON body. It then reads the status and body
 * and logs both. A 200 is turned into data through the inherited omapper, and any other status
 * hands the body to ServiceErrors.handle. All methods share one code scheme: 0 for success, -3 for
 * a non-200 status, -1 for an exception.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import com.bririrex.app.sdk.bz.usermgr.Result;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.BaseService;
import com.bririrex.app.sdk.bz.usermgr.service.ServiceErrors;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注
 */
public class AttentionDao extends BaseService {
    private static final String TAG = "AttentionDao";

    /**
     * 添加关注
     */
    public int doAttentionAdd(long atentionId, long byAttentionId) {
        // Returns 0 on a 200 response, -3 on any other status after ServiceErrors.handle has seen
        // the body, and -1 if building or sending the request throws. The initial 0 is always
        // overwritten before it is returned.
        int result = 0;
        
        // A new request per call; the URL is read from UserUrls at call time, so a base change
        // applies to the next call.
        HttpRequest ht = HttpRequest.get(UserUrls.ADD_ATTENTION_URL);
        ht.setContentType("application/json");
        // The cookie comes from the inherited getCookie and is set on every request of this class.
        ht.setHeader("Cookie", getCookie());
        try {
            JSONObject jrob = new JSONObject();
            // Keys are sent exactly as spelled here, atentionId included.
            jrob.put("atentionId", atentionId);
            jrob.put("byAttentionId", byAttentionId);
            ht.sendBody(jrob.toString());
            // In every call here the headers are set first, then the JSON body, and only then is
            // getCode() read; its result decides the return value.
            int rCode = ht.getCode();
            String body = ht.getBody();
            // Logs the URL, the request JSON, the status and the whole response body at info
            // level.
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ADD_ATTENTION_URL, jrob.toString(), rCode, body));
            if (rCode == 200) {
                result = 0;
            } else {
                // If handle throws, the catch below turns the result into -1 instead of -3.
                ServiceErrors.handle(body);
                result = -3;
            }
        } catch (Exception e) {
            // Catches any exception, including those from building the JSON and reading the
            // response.
            Logger.e(TAG, e);
            result = -1;
        } 
        return result;
    }
    
    /**
     * 取消关注
     */
    public int doAttentionCancel(long atentionId, long byAttentionId) {
        // Same result codes as doAttentionAdd: 0 on 200, -3 on other statuses, -1 on an exception.
        int result = 0;
        // Built the same way as doAttentionAdd's request, with CANCEL_ATTENTION_URL.
        HttpRequest ht = HttpRequest.get(UserUrls.CANCEL_ATTENTION_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        try {
            // Same body as doAttentionAdd: the two ids under the same keys.
            jrob = new JSONObject();
            jrob.put("atentionId", atentionId);
            jrob.put("byAttentionId", byAttentionId);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.CANCEL_ATTENTION_URL, jrob.toString(), rCode, body));
            // Only status 200 counts; any other status, 2xx included, gives -3.
            if (rCode == 200) {
                result = 0;
            } else {
                ServiceErrors.handle(body);
                result = -3;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            result = -1;
        } 
        return result;
    }
    
    /**
     * 查询关注列表
     */
    public Result<List<Attention>> queryAttentonFollow(long userId) {
        // Returns the parsed list with code 0 on a 200 response, null with -3 on any other status,
        // and null with -1 when an exception is caught, because the catch falls through to the
        // final return.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_FOLLOW_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
  
        try {
            jrob=new JSONObject();
            // Only userId is sent; unlike the paged form, no page fields go with it.
            jrob.put("userId", userId);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            // Logged before the status is checked, so failed calls also leave their body in the
            // log.
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_FOLLOW_URL, jrob.toString(), rCode, body));
          
            if (rCode == 200) {
                // The whole response body must be a JSON array of Attention entries.
                return new Result<List<Attention>>(JsonUtils.parseList(omapper, body, ArrayList.class, Attention.class), 0);
            } else {
                // The error body goes to ServiceErrors.handle before -3 is returned, so its
                // handling always runs first.
                ServiceErrors.handle(body);
                return new Result<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            // A failure while parsing a 200 body also lands here, so it ends with -1, not -3.
            Logger.e(TAG, e);
        } 
        return new Result<List<Attention>>(null, -1);
    }

    /**
     * 查询关注列表
     * 
     * @param pageNum 页码
     * @param pageSize 页长
     */
    public Result<List<Attention>> queryAttentonFollow(long userId,int pageNum,int pageSize) {
        // Same as the single-argument version, plus page_num and page_size; both are sent as
        // given, with no range check.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_FOLLOW_URL);
        // A fresh request per page; nothing is kept between pages.
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        
        try {
            jrob=new JSONObject();
            jrob.put("userId", userId);
            // The paging keys are snake case while userId is camel case; all go out as written.
            jrob.put("page_num", pageNum);
            jrob.put("page_size", pageSize);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_FOLLOW_URL, jrob.toString(), rCode, body));
            
            if (rCode == 200) {
                // Each page is parsed the same way as the full list.
                return new Result<List<Attention>>(JsonUtils.parseList(omapper, body, ArrayList.class, Attention.class), 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<List<Attention>>(null, -1);
    }
    
    /**
     * 查询粉丝列表
     */
    public Result<List<Attention>> queryAttentonFans(long userId) {
        // Same result codes as queryAttentonFollow; only the URL differs.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_FANS_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        
        try {
            jrob=new JSONObject();
            // Same body as queryAttentonFollow: only userId.
            jrob.put("userId", userId);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_FANS_URL, jrob.toString(), rCode, body));
            
            if (rCode == 200) {
                // Parsed into Attention entries as for follows, so duplicate entries compare equal
                // by user id.
                return new Result<List<Attention>>(JsonUtils.parseList(omapper, body, ArrayList.class, Attention.class), 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<List<Attention>>(null, -1);
    }

    /**
     * 查询粉丝列表
     * 
     * @param pageNum 页码
     * @param pageSize 页长
     */
    public Result<List<Attention>> queryAttentonFans(long userId,int pageNum,int pageSize) {
        // Paged form of queryAttentonFans, with the same result codes.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_FANS_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        
        try {
            jrob=new JSONObject();
            jrob.put("userId", userId);
            // Same paging keys as the paged follow query.
            jrob.put("page_num", pageNum);
            jrob.put("page_size", pageSize);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_FANS_URL, jrob.toString(), rCode, body));
            if (rCode == 200) {
                return new Result<List<Attention>>(JsonUtils.parseList(omapper, body, ArrayList.class, Attention.class), 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<List<Attention>>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<List<Attention>>(null, -1);
    }
    
    /**
     * 查询粉丝，关注数量
     */
    public Result<int[]> queryAttentonNums(long userId) {
        // Returns the two counts with code 0 on a 200 response, null with -3 on other statuses,
        // and null with -1 on an exception.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_NUMS_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        
        try {
            jrob=new JSONObject();
            jrob.put("userId", userId);

            // Sent with the same single userId field as the list queries.
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_NUMS_URL, jrob.toString(), rCode, body));
            if (rCode == 200) {
                // Index 0 holds the fans count and index 1 the attention count; callers read the
                // counts by position.
                int [] rst = new int[2];
                // A 200 body that is not a JSON object throws here, and the method then returns
                // code -1.
                JSONObject jsonObj = new JSONObject(body);
                // optInt yields 0 when a key is missing or not numeric, so a body of {"fans":3}
                // gives [3, 0] with code 0.
                rst[0] = jsonObj.optInt("fans");
                // Read with optInt like the fans count, so a missing attention key gives 0.
                rst[1] = jsonObj.optInt("attention");
                // Logs the parsed counts after the raw body line above.
                Logger.i(TAG, "rst[0]=" + rst[0] + ",rst[1]=" + rst[1]);
                return new Result<int[]>(rst, 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<int[]>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<int[]>(null, -1);
    }
    
    /**
     * 查询关注关系
     */
    public Result<Attention> queryAttentonInfo(long atentionId, long byAttentionId) {
        // Asks for the relation between the two ids; the codes are 0, -3 and -1 as in the other
        // queries.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_INFO_URL);
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
        
        try {
            jrob=new JSONObject();
            jrob.put("atentionId", atentionId);
            // Same keys as doAttentionAdd, so the same pair of ids names the relation.
            jrob.put("byAttentionId", byAttentionId);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_INFO_URL, jrob.toString(), rCode, body));
            if (rCode == 200) {
                // The body is parsed as a list even though one relation is asked for; only its
                // first element is used.
                List<Attention> temp = JsonUtils.parseList(omapper, body, ArrayList.class, Attention.class);
                Attention rst = null;
                // An empty list gives a null Attention with code 0, so callers must check the
                // value as well as the code.
                if (temp.size() > 0) {
                    rst = temp.get(0);
                }
                return new Result<Attention>(rst, 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<Attention>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<Attention>(null, -1);
    }
    
    /**
     * 查询推荐列表
     */
    public Result<List<User>> queryAttentonRecommendList(long userId) {
        // Entries are parsed as User rather than Attention; the result codes match the other
        // queries.
        HttpRequest ht = HttpRequest.post(UserUrls.ATTENTION_RECOMMEND_URL);
        // Same POST setup as the other queries.
        ht.setContentType("application/json");
        ht.setHeader("Cookie", getCookie());
        JSONObject jrob=null ;
     
        try {
            jrob=new JSONObject();
            // Only userId is sent; the returned list is used as it arrives, with no filtering
            // here.
            jrob.put("userId", userId);
            ht.sendBody(jrob.toString());
            int rCode = ht.getCode();
            String body = ht.getBody();
            Logger.i(TAG, String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.ATTENTION_RECOMMEND_URL, jrob.toString(), rCode, body));
            if (rCode == 200) {
                // The body must be a JSON array whose entries map onto User fields through
                // omapper.
                return new Result<List<User>>(JsonUtils.parseList(omapper, body, ArrayList.class, User.class), 0);
            } else {
                ServiceErrors.handle(body);
                return new Result<List<User>>(null, -3);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        } 
        return new Result<List<User>>(null, -1);
    }

}
