/*
 * Builds and sends the app's HTTP API calls. Each public method turns either a request object or a
 * few arguments into a list of name-value parameters, joins an endpoint path onto the server base
 * URL, and passes both to HttpDecoder together with the class the reply is decoded into. Request
 * objects are flattened by reflection in transformObject2Map, which walks superclass fields first
 * and applies FormProperty renames and Ignore filters. The login and upload methods build their
 * parameters by hand and add a millisecond timestamp and an MD5 signature. Instances keep no
 * state, and this class itself imposes no order on the endpoint calls.
 */
package com.mu.lunch.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.mu.lunch.App;
import com.mu.lunch.annotation.FormProperty;
import com.mu.lunch.annotation.Ignore;
import com.mu.lunch.base.request.BaseRequest;
import com.mu.lunch.base.request.PingppChargeRequest;
import com.mu.lunch.base.request.RefundSingleRequest;
import com.mu.lunch.base.request.RequestPayRequest;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.base.response.PingppChargeResponse;
import com.mu.lunch.base.response.RefundSingleResponse;
import com.mu.lunch.date.request.BannerRequest;
import com.mu.lunch.date.request.CheckLuchStatusRequst;
import com.mu.lunch.date.request.CityRequest;
import com.mu.lunch.date.request.ClubCircleRequest;
import com.mu.lunch.date.request.CoffeePageRequest;
import com.mu.lunch.date.request.DatePageRequest;
import com.mu.lunch.date.request.JoinCircleRequest;
import com.mu.lunch.date.request.MerchantPageRequest;
import com.mu.lunch.date.request.PublicDateRequest;
import com.mu.lunch.date.response.BannerResponse;
import com.mu.lunch.date.response.CheckLunchStatusResponse;
import com.mu.lunch.date.response.CityResponse;
import com.mu.lunch.date.response.ClubCircleResponse;
import com.mu.lunch.date.response.CoffeePageResponse;
import com.mu.lunch.date.response.DatePageResponse;
import com.mu.lunch.date.response.JoinCircleResponse;
import com.mu.lunch.date.response.MerchantPageResponse;
import com.mu.lunch.date.response.PackageGetResponse;
import com.mu.lunch.date.response.PublicDateResponse;
import com.mu.lunch.date.response.RequestPkgPayResponse;
import com.mu.lunch.main.request.CheckDatumRequest;
import com.mu.lunch.main.request.GetPerssionRequest;
import com.mu.lunch.main.request.HuoDongRequest;
import com.mu.lunch.main.request.InfoAndSpouseRequest;
import com.mu.lunch.main.request.JoinPrefeRequest;
import com.mu.lunch.main.request.LunchSignupRequest;
import com.mu.lunch.main.request.MainDateRequest;
import com.mu.lunch.main.request.MainRequest;
import com.mu.lunch.main.request.NeighborsRequest;
import com.mu.lunch.main.request.NewLunchMsgRequest;
import com.mu.lunch.main.request.PhotosRequest;
import com.mu.lunch.main.request.PrefectureInnerRequest;
import com.mu.lunch.main.request.PrefectureRequest;
import com.mu.lunch.main.request.SendGbRequest;
import com.mu.lunch.main.request.TaLunchRequest;
import com.mu.lunch.main.request.UserInfoRequest;
import com.mu.lunch.main.request.UserOperateRequest;
import com.mu.lunch.main.response.CheckDatumResponse;
import com.mu.lunch.main.response.GetPermissionResponse;
import com.mu.lunch.main.response.HuoDongResponse;
import com.mu.lunch.main.response.InfoAndSpouseResponse;
import com.mu.lunch.main.response.JoinPrefeResponse;
import com.mu.lunch.main.response.MainDateResponse;
import com.mu.lunch.main.response.MainNoLoginResponse;
import com.mu.lunch.main.response.MainResponse;
import com.mu.lunch.main.response.NeighborsResponse;
import com.mu.lunch.main.response.NewLunchMsgResponse;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.main.response.PhotosResponse;
import com.mu.lunch.main.response.PrefectrueInnerResponse;
import com.mu.lunch.main.response.PrefectureResponse;
import com.mu.lunch.main.response.SendGbResponse;
import com.mu.lunch.main.response.TaLunchResponse;
import com.mu.lunch.main.response.UserResponse;
import com.mu.lunch.message.request.ConfessionsRequest;
import com.mu.lunch.message.request.GetChatStatusRequest;
import com.mu.lunch.message.request.GetConfesionDetailRequest;
import com.mu.lunch.message.request.GetMessageMrRequest;
import com.mu.lunch.message.request.InviteRequest;
import com.mu.lunch.message.request.KeepWxRequest;
import com.mu.lunch.message.request.MessageListRequest;
import com.mu.lunch.message.request.OperateRequest;
import com.mu.lunch.message.request.PackageGetRequest;
import com.mu.lunch.message.request.SwapWxRequest;
import com.mu.lunch.message.request.VisitRequest;
import com.mu.lunch.message.response.ConfesionDetailResponse;
import com.mu.lunch.message.response.GetChatStatusResponse;
import com.mu.lunch.message.response.GetMessageMrResponse;
import com.mu.lunch.message.response.InviteResponse;
import com.mu.lunch.message.response.KeepWxResponse;
import com.mu.lunch.message.response.MessageListResponse;
import com.mu.lunch.message.response.MyConfesionsResponse;
import com.mu.lunch.message.response.OperateResponse;
import com.mu.lunch.message.response.SwapWxResponse;
import com.mu.lunch.message.response.VisitResponse;
import com.mu.lunch.mine.event.DeleteDateRequest;
import com.mu.lunch.mine.request.AddPhotoRequest;
import com.mu.lunch.mine.request.BuyAgainRequest;
import com.mu.lunch.mine.request.CancelBlackRequest;
import com.mu.lunch.mine.request.CancelNoRequest;
import com.mu.lunch.mine.request.CostGetRequest;
import com.mu.lunch.mine.request.DeleteOrSetRequest;
import com.mu.lunch.mine.request.EditInfoRequest;
import com.mu.lunch.mine.request.EditUserInfoRequest;
import com.mu.lunch.mine.request.FeedBackRequest;
import com.mu.lunch.mine.request.GetBlackRequest;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.request.GetMyDateRecordRequest;
import com.mu.lunch.mine.request.GetMyDateRequest;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.mine.request.GetPhotosRequest;
import com.mu.lunch.mine.request.GetVipPackageRequest;
import com.mu.lunch.mine.request.LocationSwitchRequest;
import com.mu.lunch.mine.request.LogoutRequest;
import com.mu.lunch.mine.request.NoListRequest;
import com.mu.lunch.mine.request.SkipAuthRequst;
import com.mu.lunch.mine.request.UseCodeRequest;
import com.mu.lunch.mine.response.AddPhotosResonse;
import com.mu.lunch.mine.response.BuyAgainResponse;
import com.mu.lunch.mine.response.CancelNoResponse;
import com.mu.lunch.mine.response.CancelResponse;
import com.mu.lunch.mine.response.CostGetResponse;
import com.mu.lunch.mine.response.DeleteDateResponse;
import com.mu.lunch.mine.response.DeleteOrSetResponse;
import com.mu.lunch.mine.response.EditInfoResponse;
import com.mu.lunch.mine.response.EditUserInfoResponse;
import com.mu.lunch.mine.response.FeedBackResponse;
import com.mu.lunch.mine.response.GetBlackResponse;
import com.mu.lunch.mine.response.GetLoveResponse;
import com.mu.lunch.mine.response.GetMyDateRecordResponse;
import com.mu.lunch.mine.response.GetMyDateResponse;
import com.mu.lunch.mine.response.GetPhotoResponse;
import com.mu.lunch.mine.response.GetSwitchResponse;
import com.mu.lunch.mine.response.GetVipPackageResponse;
import com.mu.lunch.mine.response.LocationSwitchResponse;
import com.mu.lunch.mine.response.LogoutResponse;
import com.mu.lunch.mine.response.MineResponse;
import com.mu.lunch.mine.response.NoListResponse;
import com.mu.lunch.mine.response.PayInfoResponse;
import com.mu.lunch.mine.response.SkipAuthResponse;
import com.mu.lunch.mine.response.UseCodeResponse;
import com.mu.lunch.register.request.AdvertisementRequest;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.register.request.GetVisitTokenRequest;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.register.request.ServerConfigRequest;
import com.mu.lunch.register.response.AdvertisementResponse;
import com.mu.lunch.register.response.GetVisitTokenResponse;
import com.mu.lunch.register.response.LoginByHwResponse;
import com.mu.lunch.register.response.LoginResponse;
import com.mu.lunch.register.response.ServerConfigResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Md5Util;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SimpleDateFormat")
public class HttpRequestUtil {
    public static final String VERSION = "AppTest";
    public static final String SHARE_VERSION = "ShareLineTest";
    /**
     * Default base URL. It ends with a slash, and getUrl relies on that: it removes a leading
     * slash from the path instead of adding one.
     */
    private static final String SYM_HOST = "http://api.example/";
    private static final String IMG_SYM_HOST = "http://img.example/";
    /**
     * Twenty seconds, expressed in milliseconds.
     */
    public static final int CONNECTION_TIME_OUT = 20 * 1000;

    /**
     * Reads the lunch.server system property on every call, so setting it at runtime redirects all
     * later requests. SYM_HOST is used only while the property is unset.
     */
    public static String getServer() {
        return System.getProperty("lunch.server", SYM_HOST);
    }

    public static String getImgServer() {
        return IMG_SYM_HOST ;
    }

    private static String getUrl(String url) {
        return getServer() + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static String getImgUrl(String url) {
        return getServer() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Flattens a request with array expansion off. A list-valued field is then sent as its plain
     * toString text, for example one parameter whose value is "[a, b]".
     */
    public List<NameValuePair> transformObject2Map(Object o) {
        return transformObject2Map(o, o.getClass(), false);
    }

    /**
     * With hasConsiderArray true, bracketed values are split into repeated name[] parameters. Only
     * the home, recommended-date and prefecture list calls below pass true.
     */
    public List<NameValuePair> transformObject2Map(Object o, boolean hasConsiderArray) {
        return transformObject2Map(o, o.getClass(), hasConsiderArray);
    }

    /**
     * Collects the fields of cl as parameters, reading their values from o. It recurses first, so
     * superclass fields always come before the fields of subclasses. The public overloads start
     * from o.getClass(), so fields of the runtime subclass are included even when the declared
     * parameter type is a base class.
     */
    private List<NameValuePair> transformObject2Map(Object o, Class<?> cl, boolean hasConsiderArray) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        // Recursion stops when the superclass is Object or null, so fields declared on Object are
        // never visited.
        Class<?> superCl = cl.getSuperclass();
        if (superCl != null && !superCl.equals(Object.class)) {
            data.addAll(transformObject2Map(o, superCl, hasConsiderArray));
        }
        // getDeclaredFields returns private and static fields alike, and in no guaranteed order.
        // The order of parameters within one class is therefore not fixed.
        for (Field f : cl.getDeclaredFields()) {
            FormProperty fp = (FormProperty) f.getAnnotation(FormProperty.class);
            Ignore ig = (Ignore) f.getAnnotation(Ignore.class);
            // Saves the original accessibility flag so it can be restored after the value has been
            // read.
            boolean accessFlag = f.isAccessible();
            f.setAccessible(true);
            try {
                // A field carrying Ignore never goes through the normal path. If byValue is false
                // it is never sent. If byValue is true, only int and String fields can be sent,
                // and only when they differ from the configured value. Ignore fields of any other
                // type are dropped.
                if (ig != null) {
                    if (ig.byValue()) {
                        if (f.getType().equals(int.class)) {
                            // Acts as a default-value filter. For example, with intValue 0, a
                            // field holding 0 is left out, while one holding 2 is sent as "2"
                            // under its FormProperty name, or under the field name if it has none.
                            if (f.getInt(o) != ig.intValue())
                                data.add(new BasicNameValuePair(fp == null ? f.getName() : fp.value(), f
                                        .get(o).toString()));
                        } else if (f.getType().equals(String.class)) {
                            // A null String is always skipped. A String equal to stringValue is
                            // skipped too, so only non-null values that differ from it are sent.
                            if (f.get(o) != null && !f.get(o).equals(ig.stringValue()))
                                data.add(new BasicNameValuePair(fp == null ? f.getName() : fp.value(), f
                                        .get(o).toString()));
                        }
                    }
                } else {
                    // Unannotated fields with a null value are left out entirely. Non-null values
                    // are sent under the Java field name.
                    if (fp == null && f.get(o) != null) {
                        String value = f.get(o).toString();
                        if (hasConsiderArray) {
                            // list values like "[a,b]" are sent as repeated "name[]" parameters
                            if (value.startsWith("[") && value.endsWith("]")) {
                                // Removes the opening bracket only. For example, "[a, b]" becomes
                                // "a, b]".
                                value = value.substring(1, value.length());
                                // Removes the closing bracket and splits on a comma followed by at
                                // most one space. "a, b]" gives {"a", "b"}, and "[x]" gives {"x"}.
                                // An empty list "[]" leaves just "]", whose length is 1, so the
                                // array is empty and no parameter at all is sent for that field.
                                String[] vArray = value.length() > 1 ? value.substring(0, value.length() - 1).split(", ?") : new String[0];
                                for (String string : vArray) {
                                    // Each element becomes its own parameter with "[]" appended to
                                    // the name. For example, a field tags holding [a, b] yields
                                    // tags[]=a and tags[]=b.
                                    data.add(new BasicNameValuePair(f.getName() + "[]", string));
                                }
                            } else {
                                // Values without surrounding brackets are sent whole, even in
                                // array mode.
                                data.add(new BasicNameValuePair(f.getName(), value));
                            }
                        } else {
                            data.add(new BasicNameValuePair(f.getName(), value));
                        }
                    } else if (f.get(o) != null) {
                        // This branch is reached only when fp is non-null. A null fp with a
                        // non-null value takes the branch above, and a null value fails both
                        // tests, so fp.value() below cannot hit a null fp.
                        String value = f.get(o).toString();
                        if (hasConsiderArray) {
                            if (value.startsWith("[") && value.endsWith("]")) {
                                // Uses the same bracket stripping as the unannotated branch,
                                // tracing "[a, b]" to "a, b]".
                                value = value.substring(1, value.length());
                                // Uses the same split, including the case where "[]" yields no
                                // elements.
                                String[] vArray = value.length() > 1 ? value.substring(0, value.length() - 1).split(", ?") : new String[0];
                                for (String string : vArray) {
                                    // The renamed parameter also gets the "[]" suffix, once per
                                    // element.
                                    data.add(new BasicNameValuePair(fp.value() + "[]", string));
                                }
                            } else {
                                // A non-bracketed value in array mode is sent once under the
                                // FormProperty name.
                                data.add(new BasicNameValuePair(fp.value(), value));
                            }
                        } else {
                            // Without array expansion, the full toString text is sent under the
                            // FormProperty name.
                            data.add(new BasicNameValuePair(fp.value(), value));
                        }

                    }
                }
            } catch (IllegalArgumentException e) {
                // A reflection failure on one field prints the stack trace and skips only that
                // field. The remaining fields are still processed.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // Same as above: the field is skipped and the loop continues.
                e.printStackTrace();
            }

            // Both exception types are caught above, so the original flag is restored for every
            // field whose read fails with one of them.
            f.setAccessible(accessFlag);
        }

        // The list holds superclass parameters first, then this class's own parameters. It may be
        // empty if nothing qualifies.
        return data;
    }

    /**
     * Parses the string form of the platform API level. Below level 8 it sets the process-wide
     * http.keepAlive property to false. The property is set rather than cleared, so it stays false
     * for the rest of the process.
     */
    private HttpRequestUtil() {
        int SDK_INT = Integer.parseInt(Build.VERSION.SDK);
        if (SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Returns a new object on every call, so the SDK check in the constructor runs each time. No
     * state is shared between instances.
     */
    public static HttpRequestUtil getInstance() {
        return new HttpRequestUtil();
    }

    /**
     * Uses the same path as getUserInfo, which also resolves to api/user, but decodes the reply
     * into MineResponse.
     */
    public MineResponse getMyInfo(GetMyInfoRequest getMyInfoRequest) {
        return HttpDecoder.getForObject(getUrl("api/user"), MineResponse.class,
                transformObject2Map(getMyInfoRequest));
    }

    /**
     * The request is flattened without array expansion before the call.
     */
    public GetVipPackageResponse getVipPackageInfo(GetVipPackageRequest getVipPackageRequest) {
        return HttpDecoder.getForObject(getUrl("api/vip_meal"), GetVipPackageResponse.class,
                transformObject2Map(getVipPackageRequest));
    }

    /**
     * Requests the truncate path and ignores whatever string comes back.
     */
    public void clear() {
        HttpDecoder.getForString(getUrl("truncate"));
    }

    /**
     * Array expansion is on, so list filters in MainRequest are sent as repeated name[]
     * parameters.
     */
    public MainResponse getMainUserList(MainRequest request) {
        return HttpDecoder.getForObject(getUrl("api/home"), MainResponse.class,
                transformObject2Map(request, true));
    }

    /**
     * Sends the same endpoint and parameters as getMainUserList but decodes the reply into
     * MainNoLoginResponse.
     */
    public MainNoLoginResponse getNoLoginMainUserList(MainRequest request) {
        return HttpDecoder.getForObject(getUrl("api/home"), MainNoLoginResponse.class,
                transformObject2Map(request, true));
    }

    /**
     * Array expansion is also on here.
     */
    public MainDateResponse getMainDateList(MainDateRequest request) {
        return HttpDecoder.getForObject(getUrl("api/recommend_tryst"), MainDateResponse.class,
                transformObject2Map(request, true));
    }

    /**
     * Array expansion is also on here.
     */
    public PrefectureResponse getPrefectureList(PrefectureRequest request) {
        return HttpDecoder.getForObject(getUrl("apiv2/prefecture_list"), PrefectureResponse.class,
                transformObject2Map(request, true));
    }

    /**
     * Builds the parameters by hand rather than by reflection and signs them before posting.
     */
    public LoginResponse login(String phone, String code) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The literal "2" sent here also appears at the end of the signed string below, so the two
        // must change together.
        params.add(new BasicNameValuePair("ifa", "2"));
        // The timestamp is taken once, so the value sent as lunchtimestamp matches the value
        // embedded in the signature.
        String lunch_timestamp = "" + System.currentTimeMillis();
        params.add(new BasicNameValuePair("lunchtimestamp", lunch_timestamp));
        // The signed string contains the access token, the timestamp, the hex MD5 of the sign key
        // (hashed first) and the same ifa value. Reordering these pieces changes the resulting
        // signature.
        String x = "access_token=YOUR_ACCESS_TOKEN&lunch_timestamp=" + lunch_timestamp
                + "&sign_key=" + Md5Util.md5Hex("YOUR_SIGN_KEY") + "&ifa=2";
        // The hex MD5 of the whole string is sent as lunchsign alongside the plain fields.
        String lunchsign = Md5Util.md5Hex(x);
        params.add(new BasicNameValuePair("lunchsign", lunchsign));
        return HttpDecoder.postForObject(getUrl("api/login"), LoginResponse.class, params);
    }

    /**
     * Signs the same way as login. It also adds the token of the user currently held by UserRepo
     * for the given context.
     */
    public LoginByHwResponse loginByBind(Context context, String phone, String code) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("ifa", "2"));
        // The stored token is sent as a plain parameter and is not part of the signed string.
        params.add(new BasicNameValuePair("token", UserRepo.getInstance().get(context).getToken()));
        String lunch_timestamp = "" + System.currentTimeMillis();
        params.add(new BasicNameValuePair("lunchtimestamp", lunch_timestamp));
        String x = "access_token=YOUR_ACCESS_TOKEN&lunch_timestamp=" + lunch_timestamp
                + "&sign_key=" + Md5Util.md5Hex("YOUR_SIGN_KEY") + "&ifa=2";
        String lunchsign = Md5Util.md5Hex(x);
        params.add(new BasicNameValuePair("lunchsign", lunchsign));
        return HttpDecoder.postForObject(getUrl("apiv3/hua_wei_bind"), LoginByHwResponse.class, params);
    }

    /**
     * Posts a third-party identity: open id, nickname and avatar. The timestamp and signature are
     * computed exactly as in login.
     */
    public LoginByHwResponse loginByHw(String openId, String name, String avater) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("open_id", openId));
        params.add(new BasicNameValuePair("nick_name", name));
        params.add(new BasicNameValuePair("avatar_pic", avater));
        params.add(new BasicNameValuePair("ifa", "2"));
        // Taken once for the same reason as in login: the sent value must equal the signed value.
        String lunch_timestamp = "" + System.currentTimeMillis();
        params.add(new BasicNameValuePair("lunchtimestamp", lunch_timestamp));
        String x = "access_token=YOUR_ACCESS_TOKEN&lunch_timestamp=" + lunch_timestamp
                + "&sign_key=" + Md5Util.md5Hex("YOUR_SIGN_KEY") + "&ifa=2";
        String lunchsign = Md5Util.md5Hex(x);
        params.add(new BasicNameValuePair("lunchsign", lunchsign));
        return HttpDecoder.postForObject(getUrl("apiv3/hua_wei_login"), LoginByHwResponse.class, params);
    }

    /**
     * The request is flattened without array expansion, so any list field is sent as one bracketed
     * string.
     */
    public NeighborsResponse getNeighbors(NeighborsRequest request) {
        return HttpDecoder.getForObject(getUrl("api/user_around"), NeighborsResponse.class,
                transformObject2Map(request));
    }

    /**
     * Uses the same path as getPhotos but decodes the reply into GetPhotoResponse.
     */
    public GetPhotoResponse getMyPhotoInfo(GetPhotosRequest request) {
        return HttpDecoder.getForObject(getUrl("api/photo_get"), GetPhotoResponse.class,
                transformObject2Map(request));
    }

    /**
     * Shares the path api/user_photo with addPhoto. Only the request and response types differ.
     */
    public DeleteOrSetResponse deleteOrSetPic(DeleteOrSetRequest request) {
        return HttpDecoder.postForObject(getUrl("api/user_photo"), DeleteOrSetResponse.class,
                transformObject2Map(request));
    }

    /**
     * Posts to api/is_show to change the setting. getLocationSwitch reads from the same path with
     * the same request type.
     */
    public LocationSwitchResponse locationSwitch(LocationSwitchRequest request) {
        return HttpDecoder.postForObject(getUrl("api/is_show"), LocationSwitchResponse.class,
                transformObject2Map(request));
    }

    /**
     * Sends the same request type to the same path as locationSwitch, but through getForObject,
     * and decodes into GetSwitchResponse.
     */
    public GetSwitchResponse getLocationSwitch(LocationSwitchRequest request) {
        return HttpDecoder.getForObject(getUrl("api/is_show"), GetSwitchResponse.class,
                transformObject2Map(request));
    }

    public DeleteDateResponse deleteDate(DeleteDateRequest request) {
        return HttpDecoder.postForObject(getUrl("api/my_tryst_del"), DeleteDateResponse.class,
                transformObject2Map(request));
    }

    /**
     * Posts to the apiv2 path.
     */
    public LogoutResponse loginOut(LogoutRequest request) {
        return HttpDecoder.postForObject(getUrl("apiv2/logout_data"), LogoutResponse.class,
                transformObject2Map(request));
    }

    /**
     * Shares DeleteOrSetRequest with deleteOrSetPic but posts to api/photo_manage instead.
     */
    public DeleteOrSetResponse deletePic(DeleteOrSetRequest request) {
        return HttpDecoder.postForObject(getUrl("api/photo_manage"), DeleteOrSetResponse.class,
                transformObject2Map(request));
    }

    public EditInfoResponse editMyInfo(EditInfoRequest request) {
        return HttpDecoder.postForObject(getUrl("api/user_info_edit_one"),
                EditInfoResponse.class, transformObject2Map(request));
    }

    /**
     * The reply is decoded into BaseResponse rather than a dedicated type.
     */
    public BaseResponse complteInfo(CompleteInfoRequest request) {
        return HttpDecoder.postForObject(getUrl("api/datum"), BaseResponse.class,
                transformObject2Map(request));
    }

    public OperateResponse operateInvite(OperateRequest request) {
        return HttpDecoder.postForObject(getUrl("api/tryst_operate"), OperateResponse.class,
                transformObject2Map(request));
    }

    public PublicDateResponse publicDate(PublicDateRequest request) {
        return HttpDecoder.postForObject(getUrl("api/push_tryst"), PublicDateResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes into CancelResponse.
     */
    public CancelResponse cancelBlack(CancelBlackRequest request) {
        return HttpDecoder.postForObject(getUrl("api/cancel_black"), CancelResponse.class,
                transformObject2Map(request));
    }

    /**
     * Uses the apiv2 path and decodes into CancelNoResponse.
     */
    public CancelNoResponse cancelNoList(CancelNoRequest request) {
        return HttpDecoder.postForObject(getUrl("apiv2/screen_remove"), CancelNoResponse.class,
                transformObject2Map(request));
    }


    public BuyAgainResponse buyAgain(BuyAgainRequest request) {
        return HttpDecoder.postForObject(getUrl("api/repeat_buy_merchant"), BuyAgainResponse.class,
                transformObject2Map(request));
    }

    public KeepWxResponse keepWx(KeepWxRequest request) {
        return HttpDecoder.postForObject(getUrl("api/keep_weixin"), KeepWxResponse.class,
                transformObject2Map(request));
    }

    /**
     * The leading slash is removed by getUrl, so this resolves to the same URL as getMyInfo,
     * decoded into UserResponse.
     */
    public UserResponse getUserInfo(UserInfoRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/user"), UserResponse.class,
                transformObject2Map(request));
    }

    public CheckDatumResponse checkDatum(CheckDatumRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/check_datum"), CheckDatumResponse.class,
                transformObject2Map(request));
    }

    /**
     * acceptWx uses the same request and response types with a different path.
     */
    public SwapWxResponse swapWx(SwapWxRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/swap_weixin"), SwapWxResponse.class,
                transformObject2Map(request));
    }

    public UseCodeResponse getQrCode(UseCodeRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/qr_code"), UseCodeResponse.class,
                transformObject2Map(request));
    }

    public GetChatStatusResponse getChatStatus(GetChatStatusRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/chat_judge"), GetChatStatusResponse.class,
                transformObject2Map(request));
    }

    public GetMessageMrResponse getMessageMrInfo(GetMessageMrRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/chat_merchant"), GetMessageMrResponse.class,
                transformObject2Map(request));
    }

    /**
     * Shares SwapWxRequest and SwapWxResponse with swapWx, so a change to either type affects both
     * calls.
     */
    public SwapWxResponse acceptWx(SwapWxRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/accept_swap_weixin"), SwapWxResponse.class,
                transformObject2Map(request));
    }

    public GetBlackResponse getBlackInfo(GetBlackRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/inform_and_black"), GetBlackResponse.class,
                transformObject2Map(request));
    }

    /**
     * Lists what cancelNoList removes through apiv2/screen_remove.
     */
    public NoListResponse getNoList(NoListRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/screen_list"), NoListResponse.class,
                transformObject2Map(request));
    }

    public PackageGetResponse getPackageInfo(PackageGetRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/merchants_package"), PackageGetResponse.class,
                transformObject2Map(request));
    }

    public VisitResponse getVisitInfo(VisitRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/user_visit"), VisitResponse.class,
                transformObject2Map(request));
    }

    public GetLoveResponse getLoveInfo(GetLoveRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/user_like"), GetLoveResponse.class,
                transformObject2Map(request));
    }

    public InviteResponse getInviteInfo(InviteRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/user_lunch"), InviteResponse.class,
                transformObject2Map(request));
    }

    public InfoAndSpouseResponse getInfoAndSpouse(InfoAndSpouseRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/user_info"), InfoAndSpouseResponse.class,
                transformObject2Map(request));
    }

    /**
     * This method and getConfessDetail both use apiv2 paths.
     */
    public MyConfesionsResponse getConfessList(ConfessionsRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/confessions_list"),
                MyConfesionsResponse.class, transformObject2Map(request));
    }

    public ConfesionDetailResponse getConfessDetail(GetConfesionDetailRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/confessions_detail"),
                ConfesionDetailResponse.class, transformObject2Map(request));
    }

    /**
     * Same endpoint as getMyPhotoInfo, with a different request and response type.
     */
    public PhotosResponse getPhotos(PhotosRequest request) {
        return HttpDecoder.getForObject(getUrl("api/photo_get"), PhotosResponse.class,
                transformObject2Map(request));
    }

    public CostGetResponse getCostInfo(CostGetRequest request) {
        return HttpDecoder.getForObject(getUrl("apiv2/cost_get"), CostGetResponse.class,
                transformObject2Map(request));
    }

    /**
     * Reads the token through App.get() instead of a passed Context, then signs exactly as login
     * does. The file list is passed to postForObject as a separate argument next to the signed
     * parameters.
     */
    public PhotoUploadResponse uploadPhoto(List<File> img) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String token = UserRepo.getInstance().get(App.get()).getToken();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("ifa", "2"));
        // The single timestamp value is shared between lunchtimestamp and the signed string.
        String lunch_timestamp = "" + System.currentTimeMillis();
        params.add(new BasicNameValuePair("lunchtimestamp", lunch_timestamp));
        String x = "access_token=YOUR_ACCESS_TOKEN&lunch_timestamp=" + lunch_timestamp
                + "&sign_key=" + Md5Util.md5Hex("YOUR_SIGN_KEY") + "&ifa=2";
        // The signature covers only the timestamp and constants; it does not cover the token or
        // the files.
        String lunchsign = Md5Util.md5Hex(x);
        params.add(new BasicNameValuePair("lunchsign", lunchsign));
        return HttpDecoder.postForObject(getImgUrl("/api/upload"), PhotoUploadResponse.class,
                params, img);
    }

    public EditUserInfoResponse editUserInfo(EditUserInfoRequest request) {
        return HttpDecoder.postForObject(getUrl("api/user_edit"), EditUserInfoResponse.class,
                transformObject2Map(request));
    }

    /**
     * 发送验证码
     */
    public BaseResponse sendSmsCode(SendSmsCodeRequest request) {
        return HttpDecoder.postForObject(getUrl("api/sms_code"), BaseResponse.class,
                transformObject2Map(request));
    }

    /**
     * Overloads the name sendSmsCode. Java chooses the overload by argument type, so a
     * SkipAuthRequst argument posts to apiv2/skip_identity, never to api/sms_code.
     */
    public SkipAuthResponse sendSmsCode(SkipAuthRequst request) {
        return HttpDecoder.postForObject(getUrl("apiv2/skip_identity"), SkipAuthResponse.class,
                transformObject2Map(request));
    }

    /**
     * Posts through the apiv2 path and decodes into JoinPrefeResponse.
     */
    public JoinPrefeResponse joinPrefe(JoinPrefeRequest request) {
        return HttpDecoder.postForObject(getUrl("apiv2/prefecture_push_post"),
                JoinPrefeResponse.class, transformObject2Map(request));
    }

    public SendGbResponse sendGb(SendGbRequest request) {
        return HttpDecoder.postForObject(getUrl("apiv2/confessions_post"), SendGbResponse.class,
                transformObject2Map(request));
    }

    /**
     * Unlike getPrefectureList, this call does not expand arrays, so list fields are sent as one
     * bracketed string.
     */
    public PrefectrueInnerResponse getPrefectureData(PrefectureInnerRequest request) {
        return HttpDecoder.getForObject(getUrl("apiv2/prefecture_list_detail"),
                PrefectrueInnerResponse.class, transformObject2Map(request));
    }

    public FeedBackResponse feedBack(FeedBackRequest request) {
        return HttpDecoder.postForObject(getUrl("api/feedback_post"), FeedBackResponse.class,
                transformObject2Map(request));
    }

    public AddPhotosResonse addPhoto(AddPhotoRequest request) {
        return HttpDecoder.postForObject(getUrl("api/user_photo"), AddPhotosResonse.class,
                transformObject2Map(request));
    }

    public OpResponse userOperate(UserOperateRequest request) {
        return HttpDecoder.postForObject(getUrl("api/user_operate"), OpResponse.class,
                transformObject2Map(request));
    }

    /**
     * Posted with whatever fields GetVisitTokenRequest declares. No signature is added here.
     */
    public GetVisitTokenResponse getVisitToken(GetVisitTokenRequest request) {
        return HttpDecoder.postForObject(getUrl("api/visitor_register"), GetVisitTokenResponse.class,
                transformObject2Map(request));
    }

    /**
     * Returns the raw reply string from postForString without decoding it.
     */
    public String requestSinglePay(RequestPayRequest request) {
        return HttpDecoder.postForString(getUrl("api/pay_single"),
                transformObject2Map(request));
    }

    /**
     * Fetched with getForObject even though the method is named for a refund.
     */
    public RefundSingleResponse refundSingle(RefundSingleRequest request) {
        return HttpDecoder.getForObject(getUrl("api/return_single"), RefundSingleResponse.class,
                transformObject2Map(request));
    }

    /**
     * Shares RequestPayRequest with requestSinglePay and requestBuyPkg. Adding or renaming a field
     * on that type changes the parameters of all three calls.
     */
    public PayInfoResponse vipPay(RequestPayRequest request) {
        return HttpDecoder.getForObject(getUrl("api/pay_vip"), PayInfoResponse.class,
                transformObject2Map(request));
    }

    public AdvertisementResponse getAdvertisement(AdvertisementRequest request) {
        return HttpDecoder.getForObject(getUrl("api/banner"), AdvertisementResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes into NewLunchMsgResponse.
     */
    public NewLunchMsgResponse queryNewLunchMsg(NewLunchMsgRequest request) {
        return HttpDecoder.getForObject(getUrl("api/is_lunch"), NewLunchMsgResponse.class,
                transformObject2Map(request));
    }

    /**
     * Flattens the request without array expansion.
     */
    public ServerConfigResponse getServerConfig(ServerConfigRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/switch"), ServerConfigResponse.class,
                transformObject2Map(request));
    }

    /**
     * Takes the base type, but flattening starts from the runtime class, so a subclass passed in
     * also sends its own fields.
     */
    public OpResponse canChat(BaseRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/singe_status"), OpResponse.class,
                transformObject2Map(request));
    }

    /**
     * getHuoDongPop uses the same request and response types with a different path.
     */
    public HuoDongResponse getHuoDongList(HuoDongRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/activity_get"), HuoDongResponse.class,
                transformObject2Map(request));
    }

    /**
     * Same types as getHuoDongList, but requests /api/pop_get.
     */
    public HuoDongResponse getHuoDongPop(HuoDongRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/pop_get"), HuoDongResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes into GetPermissionResponse.
     */
    public GetPermissionResponse getPermission(GetPerssionRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/judge_user"), GetPermissionResponse.class,
                transformObject2Map(request));
    }

    public CheckLunchStatusResponse checkLunchStatus(CheckLuchStatusRequst request) {
        return HttpDecoder.getForObject(getUrl("/api/lunch_status"), CheckLunchStatusResponse.class,
                transformObject2Map(request));
    }

    /**
     * Page requests are flattened without array expansion.
     */
    public MerchantPageResponse getMerchantList(MerchantPageRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/merchants"), MerchantPageResponse.class,
                transformObject2Map(request));
    }

    /**
     * Same approach as getMerchantList, for /api/tryst_list.
     */
    public DatePageResponse getDateList(DatePageRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/tryst_list"), DatePageResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes into CityResponse.
     */
    public CityResponse getCityList(CityRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/city_list"), CityResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes into BannerResponse, unlike getAdvertisement, which uses api/banner.
     */
    public BannerResponse getBannerList(BannerRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/coffee_banner"), BannerResponse.class,
                transformObject2Map(request));
    }

    /**
     * Flattens the request without array expansion.
     */
    public CoffeePageResponse getCoffeeList(CoffeePageRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/coffee_list"), CoffeePageResponse.class,
                transformObject2Map(request));
    }

    public GetMyDateResponse getMyDateList(GetMyDateRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/my_tryst_list"), GetMyDateResponse.class,
                transformObject2Map(request));
    }

    /**
     * Lists records from /api/my_buy_list.
     */
    public GetMyDateRecordResponse getMyDateRecordList(GetMyDateRecordRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/my_buy_list"), GetMyDateRecordResponse.class,
                transformObject2Map(request));
    }

    public TaLunchResponse loadTaLunch(TaLunchRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/his_lunch"), TaLunchResponse.class,
                transformObject2Map(request));
    }

    /**
     * joinCircle posts to the matching praise_operate path.
     */
    public ClubCircleResponse getClubCircle(ClubCircleRequest request) {
        return HttpDecoder.getForObject(getUrl("/apiv2/praise_list"), ClubCircleResponse.class,
                transformObject2Map(request));
    }

    /**
     * onLunchSignup uses the same request type with the path /api/sign_up_post.
     */
    public OpResponse lunchSignup(LunchSignupRequest request) {
        return HttpDecoder.postForObject(getUrl("/api/sign_up"), OpResponse.class,
                transformObject2Map(request));
    }

    /**
     * Posts to the apiv2 path.
     */
    public JoinCircleResponse joinCircle(JoinCircleRequest request) {
        return HttpDecoder.postForObject(getUrl("/apiv2/praise_operate"),
                JoinCircleResponse.class, transformObject2Map(request));
    }

    /**
     * Same request type as lunchSignup, so both endpoints receive the same parameter set.
     */
    public OpResponse onLunchSignup(LunchSignupRequest request) {
        return HttpDecoder.postForObject(getUrl("/api/sign_up_post"), OpResponse.class,
                transformObject2Map(request));
    }

    /**
     * Shares /api/buy_package with getPingppChargeFromServer; this one posts a RequestPayRequest.
     */
    public RequestPkgPayResponse requestBuyPkg(RequestPayRequest request) {
        return HttpDecoder.postForObject(getUrl("/api/buy_package"), RequestPkgPayResponse.class,
                transformObject2Map(request));
    }

    /**
     * Same path as requestBuyPkg, but sent through getForObject with a PingppChargeRequest and
     * decoded into PingppChargeResponse.
     */
    public PingppChargeResponse getPingppChargeFromServer(PingppChargeRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/buy_package"), PingppChargeResponse.class,
                transformObject2Map(request));
    }

    /**
     * Accepts BaseRequest like canChat but requests /api/is_wechat and decodes into BaseResponse.
     */
    public BaseResponse canStartChat(BaseRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/is_wechat"), BaseResponse.class,
                transformObject2Map(request));
    }

    /**
     * Decodes the reply into MessageListResponse.
     */
    public MessageListResponse checkMessageList(MessageListRequest request) {
        return HttpDecoder.getForObject(getUrl("/api/list_wechat"), MessageListResponse.class,
                transformObject2Map(request));
    }
}
