package boom.store.android.api;

/**
 * Paths relative to the base URL in ApiClient. A leading "/" resolves from the host root.
 * ApiClient and the image prefixes take their base URL from BASE_URL.
 */
public class Urls {
    /**
     * Test server over plain HTTP. Recent Android versions block cleartext traffic unless the app
     * allows it.
     */
    public static final String TEST_BASE_URL = "http://203.0.113.10:8089";
    public static final String TEST_IMAGE_URL = TEST_BASE_URL;
    public static final String BETA_BASE_URL = "https://www.shop.example";
    public static final String BETA_IMAGE_URL = BETA_BASE_URL;
    /**
     * Selects which host image URLs are built on, currently the beta host.
     */
    public static final String IMAGE_URL = BETA_IMAGE_URL;
    /**
     * The one setting for the server: system property boom.base_url, the beta host by default.
     */
    public static final String BASE_URL = System.getProperty("boom.base_url", BETA_BASE_URL);
    /**
     * Host that the store identity and returned-order screens put in front of photo paths:
     * system property boom.photo_host, the store host by default.
     */
    public static final String PHOTO_HOST = System.getProperty("boom.photo_host", "https://www.store.example");

    public static final String GET_SMS_CODE = "/api/Login/AppGetSMSCode";//获取短信验证码
    public static final String REGISTER = "/api/Login/AppRegistStore";//注册
    public static final String LOGIN = "/api/Login/StoreCheckLogin";//登录
    public static final String CHANGE_PASSWORD = "/api/Login/DeliverChangePassword";//修改密码
    public static final String UPDATE_TOKEN = "/api/Login/UpdateToken";
    public static final String GET_STORE = "/api/Store/GetStoreByMobile";//获取用户商铺信息
    public static final String UPLOAD_FILE = "/api/Login/UploadPic";//上传文件
    public static final String UPDATE_STORE = "/api/Store/UpdateStore";
    public static final String ADD_WITHDRAW_ACCOUNT = "/api/Deliver/SaveDeliverWithdrawAccount";//添加骑手账户
    public static final String GET_WITHDRAW_ACCOUNT_LIST = "/api/Deliver/GetDeliverWithdrawAccountList";//获取骑手账户列表
    public static final String DELETE_WITHDRAW_ACCOUNT = "/api/Deliver/DeleteWithdrawAccount";//删除骑手账户
    public static final String SET_DEFAULT_WITHDRAW_ACCOUNT = "/api/Deliver/SetDefaultWithdrawAccount";//设置默认账户
    public static final String UPDATE_WITHDRAW_ACCOUNT = "/api/Deliver/UpdateDeliverWithdrawAccount";//更新账户
    public static final String SAVE_WITHDRAW = "/api/Deliver/SaveWithdraw";
    public static final String GET_DELIVER_BALANCE_LOG = "/api/Deliver/GetDeliverWithdrawLog";//获取提现记录
    public static final String SAVE_ORDER = "/api/Order/SaveOrder";//提交订单
    public static final String GET_FEE = "/api/Order/GetOrderFeeByDistance";//根据距离获取配送费用
    public static final String GET_AREA_LIST = "/api/Store/GetAreaByCityName";
    public static final String GET_USER_ADDRESS_LIST = "/api/Order/GetUserAddressList";
    public static final String GET_AD_LIST = "/api/Advertisement/GetAdList";//获取轮播广告列表
    public static final String PAY = "/api/Pay/Pay";//支付
    /**
     * No leading "/": this resolves relative to the base URL's path. It matches the others only
     * while the base URL has no path of its own.
     */
    public static final String GET_ORDER_LIST = "api/Order/GetOrderByStoreID";
    public static final String UPDATE_ORDER = "/api/Order/UpdateOrder";//更新订单
    public static final String REJECT_ORDER = "/api/Order/SaveOrderReject";//拒绝订单
    public static final String GET_REJECT_ORDER_LIST = "/api/Order/GetRejectOrderList";
    public static final String GET_ORDER_COMMENT = "/api/Deliver/GetDeliverComment";
    public static final String UPDATE_DELIVER = "/api/Deliver/UpdateDeliver";//更新骑手信息
    public static final String GET_STORE_BALANCE_LOG = "/api/Store/GetStoreBalanceLogById";
    public static final String GET_CONFIG = "/api/Login/GetSettingInfo";
    public static final String COMMENT_ORDER = "/api/Order/OrderComment";//订单评论
}
