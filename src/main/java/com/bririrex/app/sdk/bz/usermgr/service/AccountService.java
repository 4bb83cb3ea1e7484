/*
 * Holds the SDK's account state and runs the account's blocking HTTP calls. These cover
 * registration, login, profile lookup, follow relations, points and secrecy settings. start()
 * restores a cached user from UserDao, subscribes to device and network events, and launches
 * background report or auto-login tasks; handleEvent reruns that launch. A two-step login builds
 * the session cookie that every later request sends in its Cookie header. It then refreshes and
 * saves the profile, reports the phone, cameras and push info, and notifies listeners. Most
 * int-returning methods give 0 on success, -1 on a local failure, or the code ErrorCodeParser
 * derives from an error body.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.action.ActionListener;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.device.service.DeviceManager;
import com.bririrex.app.sdk.bz.camera.model.DevicePushInfo;
import com.bririrex.app.sdk.bz.feedback.service.FeedbackManager;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.paiyouq.service.PaiyouService;
import com.bririrex.app.sdk.bz.phone.DeviceInfo;
import com.bririrex.app.sdk.bz.push.binding.PushService;
import com.bririrex.app.sdk.bz.usermgr.UrlGroups;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.bz.usermgr.model.account.Attention;
import com.bririrex.app.sdk.bz.usermgr.model.account.BankCardInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.BindAccount;
import com.bririrex.app.sdk.bz.usermgr.model.account.Designation;
import com.bririrex.app.sdk.bz.usermgr.model.account.Points;
import com.bririrex.app.sdk.bz.usermgr.model.account.Role;
import com.bririrex.app.sdk.bz.usermgr.model.account.SecrecyInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.model.db.AttentionDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserPointDao;
import com.bririrex.app.sdk.bz.usermgr.model.device.Product;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalClient;
import com.bririrex.app.sdk.bz.usermgr.model.device.TerminalDevice;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.event.EventHandler;
import com.bririrex.app.sdk.core.i18n.LocaleHelper;
import com.bririrex.app.sdk.framework.error.RequestException;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责维护用户账户
 *
 */
public class AccountService extends BaseService implements EventHandler{
	/**
	 * Account the service tracks. It is null until start() restores one from the database, or
	 * register/registerUser/doLogin set it. isLogon, getTerminalClient, getTerminalDevices and the
	 * attention methods all read it.
	 */
	User currentUser;
	/**
	 * Static, so shared by every instance. It starts at 60 and is overwritten only by
	 * fetchSubmitPeriod with the server's storySubmitPeriod.
	 */
	private static long submitPeriod = 60L;
	/**
	 * Milliseconds. doLogin replaces it with the server's session_timeout seconds times 1000, so a
	 * value of "300" becomes 300000.
	 */
	static long sessionTimeout = 180000L;
	private ObjectMapper mapper = JsonUtils.getMapper();
	
	/**
	 * doLogin holds this lock for its whole run. Two logins therefore cannot interleave the
	 * session fetch and the cookie and currentUser updates.
	 */
	private Object loginLock = new Object();
	/**
	 * Set true only when registerDevices ends with uploadPushInfo returning 0. EVENT_CONNECTED
	 * resets it, so a newly connected camera gets reported on the next login or background pass.
	 */
	private boolean clientRegistered = false;
	/**
	 * Built once by getTerminalClient and reused. Later calls refresh only its location.
	 */
	public TerminalClient terminalClient;
	/**
	 * Holds "JSESSIONID=<id>" once doLogin has parsed a login response. It stays empty before that
	 * and is still sent as-is by every request.
	 */
	public String cookie = "";
	/**
	 * Maps camera uuid to that camera's non-empty info strings. loadDeviceInfos replaces the whole
	 * content after all its requests finish.
	 */
	public  HashMap<String, List<String>> deviceInfoMap = new HashMap<String, List<String>>();
	public UserDao userDao;
	public UserPointDao userPointDao;
	public AttentionDao attentionDao;
	public PaiyouService paiyouService;
	private FeedbackManager feedbackManager;
	DeviceInfo deviceInfo;
	
	/**
	 * Takes DeviceInfo from the SdkManager singleton, so SdkManager must already hold deviceInfo
	 * when this runs. PaiyouService receives this service as its owner.
	 */
	public AccountService(Context context) {
		super(context);
		this.userDao = new UserDao(context);
		this.userPointDao = new UserPointDao();
		this.attentionDao = new AttentionDao();
		this.paiyouService = new PaiyouService(context,this);
		this.deviceInfo  = SdkManager.getInstance().deviceInfo;
		initCallbacks();
	}

	@Override
	public void start() {
		super.start();
		//从数据库缓存中获取用户信息
		List<User> user = this.userDao.queryAll();
		if (user != null && user.size()>0) {
			this.currentUser  = user.get(0);
			this.currentUser.isLogon = false;
		}
		// Assigned here rather than in the constructor. doLogin, logout and isOnline use it, so
		// start() must run before them.
		feedbackManager  = SdkManager.getInstance().feedbackMgr;
		// Both DeviceInfo events reach handleEvent, which reruns startBackgroundTasks.
		deviceInfo.register(131841, this);
		deviceInfo.register(131075, this);
		//新连接的设备待上报
		SdkManager.getInstance().deviceManager.register(DeviceManager.EVENT_CONNECTED, this);
		paiyouService.start();
		// Runs last so currentUser, feedbackManager and paiyouService are ready before any task
		// starts.
		startBackgroundTasks();
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public long getSubmitPeriod() {
		return submitPeriod;
	}
	
	public boolean isLogon(){
	    // True only when a user exists and its flag is set. doLogin sets the flag, while start()
	    // and logout clear it.
	    return (currentUser != null) && currentUser.isLogon;
	}

	/**
	 * Returns true as soon as one role's name equals "admin" exactly; a null user or no roles
	 * gives false.
	 */
	public boolean isAdmin(User auser) {
	   if (auser == null ) return false;
	    if (auser.roles != null && auser.roles.size() > 0) {
            for (Role erole : auser.roles) {
                if (erole.role.equals("admin")) {
                    return true;
                }
            }
        }
	    return false;
    }
	
	/**
	 * Runs the whole two-request login on the calling thread and returns doLogin's code.
	 */
	public int login(User user) {
		return doLogin(user);
	}
	
	public void fetchSubmitPeriod() {
	    try {
            // Uses -1 as the user id in the URL when nobody is cached or logged in. Any exception
            // is logged and dropped, leaving submitPeriod unchanged.
            HttpRequest request = HttpRequest.get(String.format(UserUrls.SUBMIT_PERIOD_URL,(currentUser == null)? -1 :currentUser.id));
            request.setContentType("application/json");
            request.setHeader("Cookie", this.cookie);
            // 发送请求
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.SUBMIT_PERIOD_URL, "[]", rspcode, rsp));
            // Any non-200 reply keeps the previous period, so the check below is always true when
            // reached.
            if (rspcode != 200) {
                return ;
            }
            if (rspcode == 200) {
                JSONObject jobjData = new JSONObject(rsp);
                // optInt yields 0 when storySubmitPeriod is absent, so a reply without that field
                // sets the period to 0.
                submitPeriod = jobjData.optInt("storySubmitPeriod");
            }
        } catch (Exception e) {
            Logger.e("AccountService", e);
        }
	}

	/**
	 * Posts the Jackson-serialized user. A 200 reply counts only if it parses to a User with id >
	 * 0. That user becomes current and is inserted locally, but isLogon is not set. A 200 reply
	 * with id 0 or an unparsable body returns -1.
	 */
	public int register(User user) {
		HttpRequest request = HttpRequest.post(UserUrls.USER_URL);
		request.setContentType("application/json");
		request.setHeader("Cookie", this.cookie);
		try {
			String params = this.mapper.writeValueAsString(user);
			request.sendBody(params);
			// 发送请求
			int rspcode = request.getCode();
			String rsp = request.getBody();
			Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s",
					UserUrls.USER_URL, user.loginName, rspcode, rsp));
			if (rspcode != 200) {
				return ErrorCodeParser.parse(rsp);
			}
			User tmpUser = this.mapper.readValue(rsp, User.class);
			// 返回数据解析
			if (tmpUser != null && tmpUser.id > 0) {
				this.currentUser = tmpUser;
				this.userDao.insert(this.currentUser);
				return 0;
			}
		} catch (Exception e) {
			Logger.e("AccountService", e);
		}
		return -1;
	}
	
	/**
	 * Same flow as register but against the register endpoint. The log line leaves out the
	 * response code.
	 */
	public int registerUser(User user) {
	    HttpRequest request = HttpRequest.post(UserUrls.USER_REGISTER_URL);
	    request.setContentType("application/json");
	    request.setHeader("Cookie", this.cookie);
	    try {
	        String params = this.mapper.writeValueAsString(user);
	        request.sendBody(params);
	        // 发送请求
	        int rspcode = request.getCode();
	        String rsp = request.getBody();
	        Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s",
	                UserUrls.USER_REGISTER_URL, user.loginName, rsp));
	        if (rspcode != 200) {
	            return ErrorCodeParser.parse(rsp);
	        }
	        User tmpUser = this.mapper.readValue(rsp, User.class);
	        // 返回数据解析
	        if (tmpUser != null && tmpUser.id > 0) {
	            this.currentUser = tmpUser;
	            this.userDao.insert(this.currentUser);
	            return 0;
	        }
	    } catch (Exception e) {
	        Logger.e("AccountService", e);
	    }
	    return -1;
	}
	
	/**
	 * Sends the user with PUT to the user endpoint and returns 0 on 200. It changes no local
	 * state.
	 */
	public int checkUser(User user) {
        HttpRequest request = HttpRequest.put(UserUrls.USER_URL);
        request.setContentType("application/json");
        request.setHeader("Cookie", this.cookie);
        try {
            String params = this.mapper.writeValueAsString(user);
            request.sendBody(params);
            // 发送请求
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s",
                    UserUrls.USER_URL, user.loginName,rspcode));
            // Non-200 replies go through ErrorCodeParser; a 200 reply gives 0 without reading the
            // body.
            return (rspcode != 200) ? ErrorCodeParser.parse(rsp) : 0;
        } catch (Exception e) {
            Logger.e("AccountService", e);
        }
        return -1;
    }

	/**
	 * Sends email, password and language as a JSON body. A 200 reply alone means success, and no
	 * user is stored or made current.
	 */
	public int registerByEmail(String email, String password, String language,
			String plateform) {
		HttpRequest request = HttpRequest.post(UserUrls.EMAIL_REGISTER_URL);
		request.setContentType("application/json");
		request.setHeader("Cookie", this.cookie);
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("email", email);
			jobj.put("password", password);
			jobj.put("language", language);
			String params = jobj.toString();
			request.sendBody(params);
			// 发送请求
			int rspcode = request.getCode();
			String rsp = request.getBody();
			Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s",
			        UserUrls.EMAIL_REGISTER_URL, email, rspcode,rsp));
			if (rspcode != 200) {
				return ErrorCodeParser.parse(rsp);
			}
			return 0;
		} catch (Exception e) {
			Logger.e("AccountService", e);
		}
		return -1;
	}
	
	/**
	 * Sends phone number, new password and code as JSON. It returns 0 on 200 and changes no local
	 * state.
	 */
	public int resetPasswordByPhone(String phoneNo, String pwd,String vcode) {
        HttpRequest request = HttpRequest.post(UserUrls.PHONE_RESET_PASSWORD_URL);
        request.setContentType("application/json");
        request.setHeader("Cookie", this.cookie);
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("phoneNo", phoneNo);
            jobj.put("pwd", pwd);
            jobj.put("vcode", vcode);
            String params = jobj.toString();
            request.sendBody(params);
            // 发送请求
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                    UserUrls.PHONE_RESET_PASSWORD_URL, phoneNo, rspcode,rsp));
            if (rspcode != 200) {
                return ErrorCodeParser.parse(rsp);
            }
            return 0;
        } catch (Exception e) {
            Logger.e("AccountService", e);
        }
        return -1;
    }
	/**
	 * Returns 0 on success, 7340033 when no session header arrives, and 7340032 when the form
	 * request itself throws. Otherwise it returns ErrorCodeParser's code.
	 */
	public int doLogin(User user) {
		synchronized (this.loginLock) {
			// 1. 获取session等
			HttpRequest request = HttpRequest.get(UserUrls.LOGIN_URL);
			int rspcode = request.getCode();
			String sessionTemp = request.getHeader("session");
			Logger.i("AccountService", "sessionCode:" + rspcode);
			if (StringUtils.isEmpty(sessionTemp)) {
				return 7340033;
			}
			// Kept in a local until the login reply parses, so a failed login leaves this.cookie
			// as it was.
			String cookieTemp = "JSESSIONID=" + sessionTemp;
			// 2. session身份验证
			request = HttpRequest.post(UserUrls.LOGIN_URL);
			request.setContentType("application/x-www-form-urlencoded");
			request.setHeader("Cookie", cookieTemp);
			Map<String, String> form = new HashMap<String, String>();
			form.put("username", user.loginName);
			form.put("password", user.plainPassword);
			form.put("rememberMe", "false");
			// 第三方登录
			if (-1 != user.authType) {
			    form.put("username", "unknow");
			    form.put("isthirdauth", "true");
			    form.put("authtype", String.valueOf(user.authType));
			    form.put("uid", user.uid);
			}
			// Stays 0 unless the outer catch fires. Every success path returns this value.
			int result = 0;
			try {
				request.setForm(form);
				rspcode = request.getCode();
				String rsp = request.getBody();
				Logger.i("AccountService",
						String.format("url:%s|param:%s|rsp:%s|rbody:%s",
								UserUrls.LOGIN_URL, user.loginName, rspcode, rsp));
				if (rspcode != 200) {
					return ErrorCodeParser.parse(rsp,true);
				}
				try {
					JSONObject jsonData = new JSONObject(rsp);
					// 3. 返回数据解析
					user.id = Integer.valueOf(jsonData
							.getString("user_id")).intValue();
					sessionTimeout = Integer.valueOf(
							jsonData.getString("session_timeout")).intValue() * 1000;

					// The cookie must be set before refreshUser, because refreshUser's profile
					// request sends this.cookie.
					this.cookie = cookieTemp;
					// refreshUser fills the passed User in place and returns it, so currentUser
					// becomes the caller's own object.
					this.currentUser = refreshUser(user);
					this.currentUser.serverUserId = user.id;
					this.currentUser.isLogon = true;
					this.currentUser.isManualLogout =false;
					currentUser.lastSessionRefreshData = System.currentTimeMillis();
					// 近期登录的用户
					User conUser = this.userDao.queryByLoginName(this.currentUser.loginName);
					if (conUser != null) {
					    if(conUser.isSvrDirty){
					        
					    }
						conUser.lastLoginDate = this.currentUser.lastLoginDate;
						conUser.isManualLogout = this.currentUser.isManualLogout;
						conUser.plainPassword = this.currentUser.plainPassword;
						this.userDao.update(conUser);
						this.currentUser.localCoverPath = conUser.localCoverPath;
					}else {
						this.userDao.insert(this.currentUser);
					}
					// Submits a download only when the profile has a cover URL and the local file
					// is missing.
					downloadDefaultCover(currentUser);
					// 4. 客户端信息上报
					if (!this.clientRegistered) {
						// Skipped once clientRegistered is true. A failed report does not fail the
						// login.
						registerDevices();
					}
					// Runs after isLogon became true, which getSecrecyInfo requires before it
					// makes its request.
					getSecrecyInfo();
					//用户登陆成功
					notifyEvent(655361,currentUser);
					//上报推送信息
					if(PushService.getInstance() != null){
					    PushService.getInstance().bindUser(context);
					}
					//反馈重试
					feedbackManager.retryPending();
					//拍优数据同步
					paiyouService.syncData();
					//同步云空间数据
					SdkManager.getInstance().syncService.sync();
					//提示完善联系方式
					if(!SdkConfig.skipContactPrompt 
					        && StringUtils.isEmpty(currentUser.getTemporaryContact())){
					    notifyEvent(655620, null);
					}
				} catch (Exception e) {
					// For example, an exception from the sync step after the cookie is set returns
					// 0. A bad user_id returns the parsed error instead, because this.cookie still
					// differs from cookieTemp.
					Logger.e("AccountService", e);
					// Once the session is taken the user is logged in, and a later step failing
					// does not report the login as failed.
					return cookieTemp.equals(this.cookie) && isLogon() ? 0 : ErrorCodeParser.parse(rsp,true);
				}
			} catch (Exception e) {
				// Reached when sending the form or reading the reply throws.
				result = 7340032;
				Logger.e("AccountService", e);
			}finally{
			    // Runs on every exit past the form step, including the early error return and the
			    // inner catch. It sends whatever cookie is current at that point.
			    fetchSubmitPeriod();
			}
			return result;
		}
	}
	
	/**
	 * Posts the id with type 1 to the relation endpoint, formatted with an empty suffix. Only a
	 * 200 reply returns true. On other codes ErrorCodeParser's result is discarded.
	 */
	public boolean cancelRelation(long aid) {
		HttpRequest request = HttpRequest.post(String.format(UserUrls.CANCEL_RELATION_URL,""));
		request.setContentType("application/json");
		request.setHeader("Cookie", this.cookie);
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("id", aid);
			jobj.put("type", 1);
			String params = jobj.toString();

			request.sendBody(params);
			// 发送请求
			int rspcode = request.getCode();
			String rsp = request.getBody();
			Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s",
			        UserUrls.CANCEL_RELATION_URL, aid, rspcode,rsp));
			if (rspcode != 200) {
				ErrorCodeParser.parse(rsp);
				return false;
			}
			return true;
		} catch (Exception e) {
			Logger.e("AccountService", e);
		}
		return false;
	}

	/**
	 * Always returns a new User whose id is aid. On a non-200 reply or a parse error, the fields
	 * not yet filled keep their defaults. Unlike refreshUser it also reads attentionType.
	 */
	public User queryUser(long aid) {
		User auser = new User();
		String url = String.format(UserUrls.USER_INFO_URL, aid);
		HttpRequest request = HttpRequest.get(url);
		request.setContentType("application/json");
		request.setHeader("Cookie", this.cookie);
		auser.id = aid;
		// 发送请求
		int rspcode = request.getCode();
		String rsp = request.getBody();
		Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s",
		        UserUrls.USER_INFO_URL, auser.id, rspcode,rsp));
		if (rspcode == 200) {
			try {
				JSONObject jobjData = new JSONObject(rsp);
				// Text fields missing from the reply end up as empty strings.
				auser.nickName = StringUtils.emptyIfNull(jobjData.optString("name"));
				auser.loginName = StringUtils.emptyIfNull(jobjData.optString("loginName"));
				auser.location = StringUtils.emptyIfNull(jobjData.optString("location"));
				auser.sex = jobjData.optInt("sex");
				auser.phoneNo = StringUtils.emptyIfNull(jobjData.optString("phoneNo"));
				auser.temporaryContact = StringUtils.emptyIfNull(jobjData.optString("temporaryContact"));
				auser.des = StringUtils.emptyIfNull(jobjData.optString("des"));
				auser.coverPath = StringUtils.emptyIfNull(jobjData.optString("coverPath"));//头像
				// lastLoginDate falls back to the current time when the server omits it.
				auser.lastLoginDate = jobjData.optLong("lastLoginDate",System.currentTimeMillis());
				auser.points = jobjData.optInt("points");
				auser.fromWhere =  jobjData.optInt("fromWhere");
				auser.attentionType = jobjData.optInt("attentionType");
				//绑定账号
				if (jobjData.has("bindAccount")) {
				    JSONObject temp = jobjData.getJSONObject("bindAccount");
				    auser.bindAccount = mapper.readValue(temp.toString(),BindAccount.class);
                }
				//社会地位
				JSONArray degArr = jobjData.optJSONArray("designation");
		        if (degArr != null && degArr.length() > 0) {
		            List<Designation> degList =  new ArrayList<Designation>();
		            for(int i = 0 ; i < degArr.length();i++){
		                JSONObject o = degArr.getJSONObject(i);
		                Designation deg = new Designation();
		                deg.id = o.optInt("id", -1);
		                deg.type = o.optInt("type", -1);
		                deg.des = o.optString("des");
		                degList.add(deg);
		            }
		            auser.designation = degList;
		        }
		        //权限
		        JSONArray rolesArr = jobjData.optJSONArray("roles");
                // Roles are collected into a HashSet and assigned only when the array is
                // non-empty, so an empty array keeps the previous roles.
                if (rolesArr != null && rolesArr.length() > 0) {
                    Set<Role> rolesList = new HashSet<Role>();
                    for(int i = 0 ; i < rolesArr.length();i++){
                        JSONObject o = rolesArr.getJSONObject(i);
                        Role role = new Role();
                        role.id = o.optLong("id",-1);
                        role.role = o.optString("role");
                        role.roleDes = o.optString("roleDes");
                        rolesList.add(role);
                    }
                    auser.roles = rolesList;
                }
                //积分
                JSONObject pointObj = jobjData.optJSONObject("pointsObj");
                // Parsed last, after every other field is already set. parsePoints reads fields
                // from the nested object itself.
                parsePoints(pointObj, auser);
			} catch (Exception e) {
				Logger.e("AccountService", e);
			}
		} else {
			ErrorCodeParser.parse(rsp);
		}
		return auser;
	}

    /**
     * Same field mapping as queryUser, but it writes into the given object, skips attentionType,
     * and returns that same instance even on failure. doLogin relies on it sending the cookie set
     * just before the call.
     */
    public User refreshUser(User auser) {
        HttpRequest request = HttpRequest.get(String.format(UserUrls.USER_INFO_URL, auser.id));
        request.setContentType("application/json");
        request.setHeader("Cookie", this.cookie);
        // 发送请求
        int rspcode = request.getCode();
        String rsp = request.getBody();
        Logger.i("AccountService",
                String.format("url:%s|param:%s|rsp:%s|rbody:%s",
                        UserUrls.USER_INFO_URL, auser.id, rspcode, rsp));
        if (rspcode == 200) {
            try {
                JSONObject jobjData = new JSONObject(rsp);
                auser.nickName = StringUtils.emptyIfNull(jobjData.optString("name"));
                auser.loginName = StringUtils.emptyIfNull(jobjData.optString("loginName"));
                auser.location = StringUtils.emptyIfNull(jobjData.optString("location"));
                auser.sex = jobjData.optInt("sex");
                auser.phoneNo = StringUtils.emptyIfNull(jobjData.optString("phoneNo"));
                auser.temporaryContact = StringUtils.emptyIfNull(jobjData.optString("temporaryContact"));
                auser.des = StringUtils.emptyIfNull(jobjData.optString("des"));
                auser.coverPath = StringUtils
                        .emptyIfNull(jobjData.optString("coverPath"));
                auser.lastLoginDate = jobjData.optLong("lastLoginDate",
                        System.currentTimeMillis());
                auser.points = jobjData.optInt("points");
                auser.fromWhere =  jobjData.optInt("fromWhere");
                //绑定账号
                if (jobjData.has("bindAccount")) {
                    JSONObject temp = jobjData.getJSONObject("bindAccount");
                    auser.bindAccount = mapper.readValue(temp.toString(),BindAccount.class);
                }
                //社会地位
                JSONArray degArr = jobjData.optJSONArray("designation");
                if (degArr != null && degArr.length() > 0) {
                    List<Designation> degList =  new ArrayList<Designation>();
                    for(int i = 0 ; i < degArr.length();i++){
                        JSONObject o = degArr.getJSONObject(i);
                        Designation deg = new Designation();
                        deg.id = o.optInt("id", -1);
                        deg.type = o.optInt("type", -1);
                        deg.des = o.optString("des");
                        degList.add(deg);
                    }
                    auser.designation = degList;
                }
                //权限
                JSONArray rolesArr = jobjData.optJSONArray("roles");
                if (rolesArr != null && rolesArr.length() > 0) {
                    Set<Role> rolesList = new HashSet<Role>();
                    for(int i = 0 ; i < rolesArr.length();i++){
                        JSONObject o = rolesArr.getJSONObject(i);
                        Role role = new Role();
                        role.id = o.optLong("id",-1);
                        role.role = o.optString("role");
                        role.roleDes = o.optString("roleDes");
                        rolesList.add(role);
                    }
                    auser.roles = rolesList;
                }
                //积分
                JSONObject pointObj = jobjData.optJSONObject("pointsObj");
                parsePoints(pointObj, auser);
            } catch (Exception e) {
                Logger.e("AccountService", e);
            }
        } else {
            ErrorCodeParser.parse(rsp);
        }
        return auser;
    }

	/**
	 * 注销帐号
	 * @return 成功返回0, 失败返回-1
	 */
	public int logout() {
		// Accepts 302 as well as 200. Any other code returns -1 and leaves the user's login flags
		// untouched.
		HttpRequest request = HttpRequest.get(UserUrls.LOGOUT_URL);
		request.setContentType("application/json");
		request.setHeader("Cookie", this.cookie);
		int rspcode = request.getCode();
		Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s", UserUrls.LOGOUT_URL, "[]", rspcode));
		if (rspcode != 200 && rspcode != 302) {
			return -1;
		}
		currentUser.isLogon = false;
		// With isManualLogout true, the next startBackgroundTasks sends a client report instead of
		// auto-login.
		currentUser.isManualLogout = true;
		// The flags are persisted, so a later start() sees the manual logout.
		this.userDao.update(this.currentUser);
		notifyEvent(655362,null);
		if(PushService.getInstance() != null){
		    PushService.getInstance().unbindUser(context);
		}
		feedbackManager.onUserLogout();
		return 0;
	}

	/**
	 * 注销帐号, 在后台执行 logout()
	 * @param listener 有则告知结果码, 可为空
	 */
	public void logout(final ActionListener listener) {
		// Runs the blocking logout() through TaskRunner. The listener receives the code on the
		// thread that runs the task.
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				int code = logout();
				if (listener != null) {
					listener.onActionDone(code);
				}
			}
		});
	}
	
	/**
	 * 发送验证码
	 * @param phone 手机号
	 * @return 返回结果
	 */
	public int sendVerifyCode(String phone) {
	    // The phone number is formatted into the URL. The return is 0 on 200, otherwise
	    // ErrorCodeParser's code.
	    HttpRequest request = HttpRequest.get(String.format(UserUrls.VERIFY_CODE_URL, phone));
	    request.setContentType("application/json");
	    request.setHeader("Cookie", this.cookie);
	    int rspcode = request.getCode();
	    String rsp = request.getBody();
	    Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s|rbody:%s", 
                UserUrls.VERIFY_CODE_URL, phone,rspcode,rsp));
	    return (rspcode != 200) ? ErrorCodeParser.parse(rsp) : 0;
	}
	
	/**
	 * Sends three reports in order: the phone (only if it has an IMEI), the first active camera,
	 * then push info. The first non-200 reply returns its parsed code and leaves clientRegistered
	 * false.
	 */
	public int registerDevices() {
		int rspcode = -1;
		try {
			// 上报手机信息
			TerminalClient acli = getTerminalClient();
			// A phone without an IMEI skips only its own report; the camera and push reports still
			// run.
			if (!StringUtils.isEmpty(acli.imei)) {
				HttpRequest request = HttpRequest.post( String.format(UserUrls.CLIENT_REPORT_URL,""));
				request.setContentType("application/json");
				request.setHeader("Cookie", this.cookie);
				request.sendBody(this.mapper.writeValueAsString(acli));
				// 发送请求
				rspcode = request.getCode();
				if (rspcode != 200) {
					return ErrorCodeParser.parse(request.getBody());
				}
			} else {
				Logger.debug("AccountService", "the client's imei is null");
			}
			ArrayList<TerminalDevice> terminalDevices = getTerminalDevices();
			if ((terminalDevices != null) && (!terminalDevices.isEmpty())) {
				// Only the first active camera is reported, even when several are connected.
				final TerminalDevice adevice = terminalDevices.get(0);
				// 上报设备信息
				HttpRequest request = HttpRequest.post(String.format(UserUrls.DEVICE_REPORT_URL,""));
				request.setContentType("application/json");
				request.setHeader("Cookie", this.cookie);
				request.sendBody(this.mapper.writeValueAsString(adevice));
				rspcode = request.getCode();
				String rsp = request.getBody();
				if (rspcode != 200) {
					return ErrorCodeParser.parse(rsp);
				}
			}

			// The final result is uploadPushInfo's. With no IMEI, no active camera and no push
			// info it is 0, and the client is marked registered.
			rspcode = uploadPushInfo();
			if (rspcode == 0) {
				this.clientRegistered = true;
			}
		} catch (Exception e) {
			Logger.e("AccountService", e);
			rspcode = -1;
		}
		return rspcode;
	}

	/**
	 * Posts the first active camera's push info. The return is 0 on 200 and also when there is
	 * nothing to send, a parsed error code on other replies, and -1 on exceptions.
	 */
	public int uploadPushInfo() {
		int rspcode = -1;
		try {
			ArrayList<DevicePushInfo> pushClients = getPushClients();
			if ((pushClients != null) && (!pushClients.isEmpty())) {
				final DevicePushInfo apush = pushClients.get(0);
				// 上报设备推送信息
				HttpRequest request = HttpRequest.post(String.format(UserUrls.PUSH_INFO_URL,""));
				request.setContentType("application/json");
				request.setHeader("Cookie", this.cookie);
				request.sendBody(apush.toJson());
				// 发送请求
				rspcode = request.getCode();
				String rsp = request.getBody();
				Logger.i("AccountService",
                        String.format("url:%s|param:%s|rsp:%s|rbody:%s", 
                                UserUrls.PUSH_INFO_URL, apush.toJson(),rspcode,rsp));
				if (rspcode != 200) {
					return ErrorCodeParser.parse(rsp);
				}
			}
			rspcode = 0;
		} catch (Exception e) {
			Logger.e("AccountService", e);
			rspcode = -1;
		}
		return rspcode;
	}

	/**
	 * Makes one blocking GET per camera, with its uuid and the current language. Each top-level
	 * value of the reply is read as a string and kept when non-empty. Cameras with no kept values
	 * are left out. It returns the shared field itself.
	 */
	public Map<String, List<String>> loadDeviceInfos() {
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		for (CameraDevice aCameraDevice : SdkManager.getInstance().deviceManager.getCameras()) {
			 List<String> infos  = new ArrayList<String>();
			 HttpRequest request = HttpRequest.get(String.format(UserUrls.DEVICE_INFO_URL, aCameraDevice.uuid,LocaleHelper.getLanguage()));
			 request.setContentType("application/json");
		     request.setHeader("Cookie", this.cookie);
		     int rspcode = request.getCode();
		     String rsp = request.getBody();
		     Logger.i("AccountService",
                       String.format("url:%s|param:%s|rsp:%s|rbody:%s", 
                               UserUrls.DEVICE_INFO_URL, aCameraDevice.uuid,rspcode,rsp));
		     if (rspcode == 200) {
		         try {
                    JSONObject jobjData = new JSONObject(rsp);
                    //遍历所有属性
                    Iterator<String> iterator = jobjData.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String info = (String) jobjData.get(key);
                        Logger.i("AccountService","info=" + info);
                        if(!StringUtils.isEmpty(info)){
                            infos.add(info);
                        }
                    }
                } catch (JSONException e) {
                    Logger.e("AccountService", e);
                }
             }
             if(infos.size() > 0){
                 map.put(aCameraDevice.uuid, infos);
             }
		 }
		 // Cleared and refilled only after every request has finished, so the field holds the old
		 // content during the loop.
		 deviceInfoMap.clear();
		 deviceInfoMap.putAll(map);
		 return deviceInfoMap;
	}

	/**
	 * Phone model, IMEI, usage counters, app version, user and push id are captured on the first
	 * call only. Later calls reuse them and refresh just the location.
	 */
	public TerminalClient getTerminalClient() {
		if (this.terminalClient == null) {
			//基本信息
			this.terminalClient = new TerminalClient();
			this.terminalClient.type = this.deviceInfo.isTablet() ? 1 : 0;
			this.terminalClient.imei = this.deviceInfo.getImei();
			this.terminalClient.model = this.deviceInfo.getModel();
			this.terminalClient.systemInfo = this.deviceInfo.getSystemInfo();
			this.terminalClient.appUseCount = SdkManager.getInstance().appStats.counters.appUseCount;
			this.terminalClient.crashNum = SdkManager.getInstance().appStats.counters.crashNum;
	        this.terminalClient.appVersion = SdkManager.getInstance().appVersion;
	        //关联用户
	        this.terminalClient.user = this.currentUser;
	        //推送id
	        this.terminalClient.pushId = SdkManager.getInstance().pushService.getPushId();
		}
		//位置信息(新数据)
        if (currentUser != null
                && (!StringUtils.isEmpty(currentUser.location))) {
            this.terminalClient.location = currentUser.location;
            if(terminalClient.location.indexOf("·") != -1){
                terminalClient.location = terminalClient.location.replaceAll("·", "/");
            }
        }else {
          //位置信息(最近数据)
            LocationInfo latestLocation = SdkManager.getInstance().locationManager
                    .getLocation(5);
            if (latestLocation != null && 
                    !StringUtils.isEmpty(latestLocation.formatAddress("/"))) {
                this.terminalClient.location = latestLocation.formatAddress("/");
            }
        }
		return this.terminalClient;
	}

	/**
	 * Builds one TerminalDevice per active camera, with a fresh object on every call. Inactive
	 * cameras are skipped.
	 */
	public ArrayList<TerminalDevice> getTerminalDevices() {
		ArrayList<TerminalDevice> terminalDevices = new ArrayList<TerminalDevice>();
		Iterator<CameraDevice> iterator = SdkManager.getInstance().deviceManager.getCameras().iterator();
		while (iterator.hasNext()) {
			CameraDevice camera = iterator.next();
			if (!camera.active) {
				continue;
			}
			TerminalDevice terminalDevice = new TerminalDevice();
			terminalDevices.add(terminalDevice);
			terminalDevice.uuid = camera.uuid;
			terminalDevice.version = camera.version;
			terminalDevice.runTime = camera.runTime;
			terminalDevice.macAddr = camera.macAddr;
			terminalDevice.name = camera.name;
			//关联用户
			terminalDevice.user = currentUser;
			//设备序列码
			terminalDevice.orderNum = camera.orderNum;
			//手机id
			terminalDevice.pushId = SdkManager.getInstance().pushService.getPushId();
			//设备测试时间
			terminalDevice.testDate = camera.testDate;
			//设备型号
			if(terminalDevice.product == null){
				if (!StringUtils.isEmpty(camera.model)) {
				    terminalDevice.product = new Product();
				    terminalDevice.product.innerName = camera.model;
					terminalDevice.product.type = camera.type;
				}else {
					Logger.debug("AccountService", "the device's model is null."+terminalDevice.macAddr);
				}
			}
			 //位置信息(新数据)
            if (currentUser != null
                    && (!StringUtils.isEmpty(currentUser.location))) {
    			terminalDevice.location = currentUser.location;
    			if(terminalDevice.location.indexOf("·") != -1){
    				terminalDevice.location = terminalDevice.location.replaceAll("·", "/");
    			}
            }else {
              //位置信息(最近数据)
                LocationInfo latestLocation = SdkManager.getInstance().locationManager
                        .getLocation(5);
                if (latestLocation != null && !StringUtils.isEmpty(latestLocation.formatAddress("/"))) {
                    terminalDevice.location = latestLocation.formatAddress("/");
                }
            }
		}
		return terminalDevices;
	}

	/**
	 * Includes active cameras whose push info already has a non-empty id. It returns the cameras'
	 * own pushInfo objects rather than copies.
	 */
	public ArrayList<DevicePushInfo> getPushClients() {
		ArrayList<DevicePushInfo> pushClients = new ArrayList<DevicePushInfo>();
		Iterator<CameraDevice> iterator = SdkManager.getInstance().deviceManager.getCameras().iterator();
		while (iterator.hasNext()) {
			CameraDevice camera = iterator.next();
			if((camera.active)){
				if((!StringUtils.isEmpty(camera.pushInfo.getId()))){
					DevicePushInfo pushInfo = camera.pushInfo;
					// Overwrites the camera's pushInfo id with the camera uuid, and that change
					// stays on the camera object.
					pushInfo.id = camera.uuid;
					pushClients.add(pushInfo);
				}
			}
		}
		return pushClients;
	}

	/**
	 * Synchronized on this, not on loginLock. The device report runs whenever the network is up.
	 * With no user, or after a manual logout, an unregistered client gets a client report. A
	 * cached user that is not logged in gets AutoLoginTask instead. A logged-in user gets neither.
	 */
	synchronized private void startBackgroundTasks() {
		// 执行设备端上报
	    if(deviceInfo.network.isConnected()){
            final Runnable deviceReportTask = new DeviceReportTask(this);
            TaskRunner.execute(deviceReportTask);
		}
		final Runnable clientReportTask;
		if (this.currentUser == null || this.currentUser.isManualLogout) {
			if (!this.clientRegistered && deviceInfo.network.isConnected()) {
				clientReportTask = new ClientReportTask(this);
				TaskRunner.execute(clientReportTask);
			}
		}else if (!this.currentUser.isLogon && deviceInfo.network.isConnected()) {
			 clientReportTask = new AutoLoginTask(this);
			 TaskRunner.execute(clientReportTask);
		}
	}
	
	/**
	 * Does nothing when the user has no remote cover. It downloads when forced, when no local path
	 * is stored, or when the stored file no longer exists. The task writes to the user's default
	 * cover path on the SDK executor, and CoverDownloadReceiver takes the result.
	 */
	public void downloadCover(final User auser,boolean forceUpdate){
	    //如果存在,则不下载
	    //或者旧图片不存在
	    if(!StringUtils.isEmpty(auser.coverPath)){
	        if(forceUpdate || (StringUtils.isEmpty(auser.localCoverPath) 
                    || !new File(auser.localCoverPath).exists())) {
	            final File outputFile = new File(auser.getLocalDftCoverPath());
	            final CoverDownloadReceiver resultReceiver = new CoverDownloadReceiver(this,auser, outputFile);
	            SdkManager.getInstance().executor
                  .submit(new CoverDownloadTask(this, "download_user_cover_thread", auser, outputFile, resultReceiver));
	        }
	    }
	}
	
	public void downloadDefaultCover(final User auser){
	    // The unforced variant that doLogin uses, so an existing local file is kept.
	    downloadCover(auser,false);
	}

	@Override
	public boolean handleEvent(int what, Object obj) {
		// Always returns false, whatever the event.
		switch (what) {
		case 131075:
		case 131841:
			startBackgroundTasks();
		break;
		case DeviceManager.EVENT_CONNECTED:
			// Only clears the flag here. The actual report waits for the next login or background
			// pass.
			clientRegistered = false;
		break;
		default :
		    break;
		}
		return false;
	}
	/**
	 * True only with a logged-in user and a connected network, plus either an active PaiyouService
	 * or pending feedback.
	 */
	public boolean isOnline() {
		return currentUser != null &&  currentUser.isLogon && deviceInfo.network.isConnected() 
				&& (paiyouService.isActive() || feedbackManager.hasPending());
	}
	
	/**
	 * Sends uid as svr_token when authType > 0, otherwise plainPassword. On 200 it parses the
	 * reply as points into the given user. It copies them to the current user when the login names
	 * match. The session cookie and login flags are not changed.
	 */
	public int loginWithToken(User user) {
        HttpRequest request = HttpRequest.post(UserUrls.TOKEN_POINTS_URL);
        request.setContentType("application/json");
        request.setHeader("Cookie", this.cookie);
        try {
            JSONObject jobj = new JSONObject();
            if(user.authType > 0){
                jobj.put("svr_token", user.uid);
            } else {
                jobj.put("svr_token", user.plainPassword);
            }
            
            String params = jobj.toString();
            request.sendBody(params);
            // 发送请求
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService", String.format("url:%s|param:%s|rsp:%s", UserUrls.TOKEN_POINTS_URL, user.loginName, rsp));
            if (rspcode == 200) {
                final JSONObject jsonData = new JSONObject(rsp);
                parsePoints(jsonData,user);
                if(user.loginName.equals(getCurrentUser().loginName)){
                    getCurrentUser().point = user.point;
                }
                return 0;
            }
        } catch (Exception e) {
            Logger.e("AccountService", e);
        }
        return -1;
	}
	
    /**
     * Any missing field becomes 0. The user's point object is replaced, not updated.
     */
    private void parsePoints(final JSONObject jsonData,User user) {
        Points point = new Points();
        point.id = jsonData.optLong("id");
        point.totalPoints = jsonData.optInt("totalPoints");
        point.lastSyncPoints = jsonData.optInt("lastSyncPoints");
        point.lastWeekPoints = jsonData.optInt("lastWeekPoints");
        point.curWeekPoints = jsonData.optInt("curWeekPoints");
        point.curWeekSort = jsonData.optInt("curWeekSort");
        user.point = point;
    }
    
    /**
     * Reads a page of the top-points list from userPointDao. It returns null when the DAO throws
     * RequestException.
     */
    public List<Points> getTopPoints(int startPos,int maxReturn) {
        List<Points> points = null;
        try {
            points = userPointDao.queryTopPoint(startPos,maxReturn);
        } catch (RequestException e) {
            Logger.e("AccountService", e);
        }
        return points;
    }
    
    /**
     * 
     * 关注用户
     * @param user
     * @param follow 关注还是取消
     * @param notMine  是否不是我
     * @return 结果码, 0为成功
     */
    public int attentionUser(User user,boolean follow,boolean notMine){
        // Returns -1 for a null user. The new attentionType is copied back to the user only when
        // the update succeeds.
        int code = -1;
        if(user == null){
            return code;
        }
        Attention attention = new Attention(user);
        code = updateAttention(attention,follow,notMine);
        if(code == 0){
            user.attentionType = attention.attentionType; 
        }
        return code;
   }
    
    /**
     * 更新关注状态, 成功后本地统计关注数及关注类型
     * @param attention
     * @param follow 关注还是取消
     * @return 结果码, 0为成功
     */
    public int updateAttention(Attention attention,boolean follow,boolean notMine){
        // Returns -1 without a request when attention is null or no one is logged in.
        int code = -1;
        if(attention == null ||!isLogon()){
            return code;
        }
        if(follow){
            code = attentionDao.doAttentionAdd(currentUser.id,attention.id);
        }else{
            code = attentionDao.doAttentionCancel(currentUser.id,attention.id);
        }
        if(code == 0){
            // On a successful follow, followNum goes up by one. With notMine the type rises by
            // one, else it is set to 1, and it is capped at 2. For example, type 1 with notMine
            // becomes 2 and stays 2 on repeats.
            if(follow){
                currentUser.followNum++;
                if(!currentUser.followList.contains(attention)){
                }
                if(notMine){
                    attention.attentionType += 1;//交集
                }else{
                    attention.attentionType = 1;
                }
                attention.attentionType = Math.min(attention.attentionType, 2);
                Logger.i("AccountService","auser.attentionType=" + attention.attentionType);
            }else{
                // On a successful unfollow, followNum goes down by one. With notMine the type
                // drops by one (2 becomes 1), else it is reset to 0.
                currentUser.followNum--;
                if(notMine){
                    attention.attentionType -= 1;
                }else{
                    attention.attentionType = 0;
                }
            }
            //通知信息更新
            notifyEvent(987140, attention);
        }
        return code;

   }
    
    /**
     * Returns null for a null user. Otherwise it returns the data of the DAO's follow page for
     * that user id.
     */
    public List<Attention> getFollowList(User user,int startPos,int maxReturn){
        if(user == null){
            return null;
        }
        return attentionDao.queryAttentonFollow(user.id,startPos, maxReturn).data;
    }
    
    /**
     * Same as getFollowList but for the user's fans.
     */
    public List<Attention> getFanList(User user,int startPos,int maxReturn){
        if(user == null){
            return null;
        }
        return attentionDao.queryAttentonFans(user.id,startPos, maxReturn).data;
    }
    
    public int[] getAttentionNums(User user){
        if(user == null){
            return null;
        }
        // When present, entry 0 goes to inviteNum and entry 1 to followNum, so the array needs at
        // least two entries.
        int[] nums = attentionDao.queryAttentonNums(user.id).data;
        if(nums != null){
            user.inviteNum = nums[0];
            user.followNum = nums[1];
        }
        return nums;
    }
    
    public Attention getAttention(User user){
        if(user == null){
            return null;
        }
        // When logged out, it wraps the given user without any request. When logged in, it fetches
        // the profile with queryUser so attentionType is current.
        if(!isLogon()){
            return new Attention(user);
        }
        User auser = queryUser(user.id);
        if(auser != null){
            auser.id = user.id;
            return new Attention(auser);
        }else{
            return new Attention(user);
        }
    }
    
    public List<User> getRecommendUsers(long userId){
         // Delegates to the DAO and returns the data of its recommendation result for the given
         // id.
         return attentionDao.queryAttentonRecommendList(userId).data;
    }
    
    /**
     * 获取隐私信息
     */
    public SecrecyInfo getSecrecyInfo(){
        // When logged in, a 200 reply replaces and persists the secrecy info. Any other outcome
        // returns the cached value. When logged out, it returns the cached value, or null with no
        // user.
        if(isLogon() ){
            HttpRequest request = HttpRequest.get(UserUrls.SECRECY_INFO_URL);
            request.setContentType("application/json");
            request.setHeader("Cookie", this.cookie);
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService",String.format("url:%s|rsp:%s|rbody:%s", UserUrls.SECRECY_INFO_URL,rspcode,rsp));
            if(rspcode == 200){
                try {
                    currentUser.secrecyInfo = mapper.readValue(rsp, SecrecyInfo.class);
                    userDao.update(currentUser);
                } catch (Exception e) {
                    Logger.e("AccountService", e);
                }
            }
            return currentUser.secrecyInfo;
        }else if(currentUser != null){
            return currentUser.secrecyInfo;
        }else{
            return null;
        }
    }
    
    public int updateSecrecyInfo(SecrecyInfo info){
        // Returns -1 without a request when logged out or given null.
        if(!isLogon() || info  == null){
            return -1;
        }
        HttpRequest request = HttpRequest.post(UserUrls.UPDATE_SECRECY_INFO_URL);
        request.setContentType("application/json");
        request.setHeader("Cookie", this.cookie);
        try {
            // json requeset data
            String params = mapper.writeValueAsString(info);
            request.sendBody(params);
            // http request
            int rspcode = request.getCode();
            String rsp = request.getBody();
            Logger.i("AccountService",
                    String.format("url:%s|param:%s|rsp:%s|rbody:%s", UserUrls.UPDATE_SECRECY_INFO_URL, params,
                            rspcode, rsp));
            // The local copy changes only after the server accepts the update. A failure to
            // persist locally still returns 0.
            if(rspcode == 200){
                try {
                    currentUser.secrecyInfo = info;
                    userDao.update(currentUser);
                } catch (Exception e) {
                    Logger.e("AccountService", e);
                }
                return 0;
            }
        } catch (Exception e) {
        }
        return -1;
    }
    
    /**
     * Queries an external card-lookup endpoint without the session cookie. It returns null for
     * empty input, a non-200 reply or an unparsable body.
     */
    public BankCardInfo getBankCardInfo(String cardInfo){
        BankCardInfo info = null;
        if(StringUtils.isEmpty(cardInfo)){
            return info;
        }
        String urlPattern = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=%s&cardBinCheck=true";
        String tempUrl = String.format(urlPattern, cardInfo);
        HttpRequest request = HttpRequest.get(tempUrl);
        request.setContentType("application/json");
        int rspcode = request.getCode();
        String rsp = request.getBody();
        // Logs the unformatted pattern, so the card number does not appear in the log.
        Logger.i("AccountService",String.format("url:%s|rsp:%s", urlPattern,rspcode));
        if(rspcode == 200){
            try {
                return mapper.readValue(rsp, BankCardInfo.class);
            } catch (Exception e) {
                Logger.e("AccountService", e);
            }
        }
        return null;
        
    }
    
    //注册监听
    private void initCallbacks() {
        // Registers a SessionCallback for the session and relogin URL groups. It runs from the
        // constructor, so it is in place before any request.
        List events = new ArrayList<>();
        events.add(UrlGroups.SESSION_URLS);
        events.add(UrlGroups.RELOGIN_URLS);
        HttpRequest.addCallback(new SessionCallback(this,events));
    }
}
