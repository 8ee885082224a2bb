/*
 * Holds every server endpoint the app calls. Each one is a relative path joined to a base URL, and
 * the base can be overridden by a JVM system property, with a built-in default when the property
 * is unset. The final fields are computed once, when the class is first initialized, from whatever
 * homeBaseUrl holds at that moment. A property must therefore be set before this class is first
 * touched. Reassigning the public homeBaseUrl later does not change any endpoint that was already
 * built.
 */
package com.lanritor.xdsc.base;

public class UrlConstants {

    // The settings xdsc.homeBaseUrl, xdsc.uploadBaseUrl and xdsc.siteUrl point the app at another server.
    public static String homeBaseUrl = System.getProperty("xdsc.homeBaseUrl", "http://shop.example/home/");
    /**
     * Falls back to its default the same way homeBaseUrl does. Nothing in this class appends a
     * path to it, so callers read the field directly and see any reassignment made at runtime.
     */
    public static String uploadBaseUrl = System.getProperty("xdsc.uploadBaseUrl", "http://shop.example/upload/");
    /**
     * Also left non-final and not combined with any path here. Like the other bases, it should end
     * with a slash if a path is joined to it.
     */
    public static String siteUrl = System.getProperty("xdsc.siteUrl", "http://shop.example/");


    //用户登陆
    public final static String loginUrl = homeBaseUrl + "Login/login";
    //用户注册
    public final static String registerUrl = homeBaseUrl + "Login/zhuce";
    //用户协议
    public final static String agreementUrl = homeBaseUrl + "login/xieyi";
    //发送验证码
    public final static String verifyCodeUrl = homeBaseUrl + "Login/yanzheng";
    //首页数据
    public final static String homeIndexUrl = homeBaseUrl + "index/index";

    //时间
    public final static String timeUrl = homeBaseUrl + "index/time";


    //洗车首页
    public final static String washCarIndexUrl = homeBaseUrl + "index/weshercar";

    //分类名称
    public final static String categoryNameUrl = homeBaseUrl + "Classname/classname";

    //商品列表
    public  final static String goodsListUrl = homeBaseUrl + "Classname/goodsList";

    /**
     * The path segments mix upper and lower case, such as "Login/" beside "login/" and
     * "Carwesher/" beside "carwesher/". Each is sent exactly as written, so changing the case
     * changes the request path.
     */
    public  final static String goodsUrl = homeBaseUrl + "goods/goods";



    //购物车商品列表
    public  final static String cartOrderGoodsUrl = homeBaseUrl + "Cart/ordergoods";

    //添加到购物车
    public final static String cartUrl = homeBaseUrl + "Cart/cart";

    //购物车商品数量
    public final static String cartCountUrl = homeBaseUrl + "Cart/count";

    //删除购物车商品
    public final static String cartDeleteUrl = homeBaseUrl + "Cart/del";

    //我的首页
    public final static String userUrl = homeBaseUrl + "user/user";

    //推荐码
    public final static String inviteUrl = homeBaseUrl + "user/invite";

    //修改密码
    public final static String passwordUrl = homeBaseUrl + "user/password";

    //订单首页
    public final static String userOrderIndexUrl = homeBaseUrl + "user/odindex";

    //个人消息
    public final static String myMessageUrl = homeBaseUrl + "message/mymessage";

    //消息首页
    public final static String messageIndexUrl = homeBaseUrl + "message/index";

    //消息详情
    public final static String messageUrl = homeBaseUrl + "message/message";

    //推荐有奖
    public final static String recommendUrl = homeBaseUrl + "user/recommend";

    //汽车订单
    public final static String carOrderUrl = homeBaseUrl + "user/carorder";

    //保存性别
    public final static String sexUrl = homeBaseUrl + "user/sex";

    //保存职业
    public final static String workUrl = homeBaseUrl + "user/work";

    //生日
    public final static String birthdayUrl = homeBaseUrl + "user/birthday";

    //保存电话号码
    public final static String phoneUrl = homeBaseUrl + "user/phone";

    //保存头像
    public final static String avatarUrl = homeBaseUrl + "user/avatar";

    //获取地区
    public final static String regionUrl = homeBaseUrl + "address/getregion";

    //添加地址
    public final static String addAddressUrl = homeBaseUrl + "address/add";

    //删除地址
    public final static String deleteAddressUrl = homeBaseUrl + "address/del";

    //地址首页
    public final static String addressIndexUrl = homeBaseUrl + "address/index";

    //车位首页
    public final static String carNumIndexUrl = homeBaseUrl + "Carnum/index";

    //添加车位
    public final static String addCarUrl = homeBaseUrl + "Carnum/addcar";

    //小区
    public final static String communityUrl = homeBaseUrl + "Carnum/community";

    //车位数量和电话
    public final static String carNumUrl = homeBaseUrl + "Carnum/carnum";

    //编辑车位
    public final static String editCarNumUrl = homeBaseUrl + "Carnum/editcarnum";

    //删除车位
    public final static String deleteCartUrl = homeBaseUrl + "Carnum/delcart";

    //修改地址
    public final static String editAddressUrl = homeBaseUrl + "Carnum/editaddress";

    //车位洗车
    public final static String washUrl = homeBaseUrl + "Carwesher/wash";

    //获取分类数据
    public final static String washScreenUrl = homeBaseUrl + "carwesher/screen";

    //筛选分类数据
    public final static String washCarUrl = homeBaseUrl + "carwesher/weshercar";

    //洗车记录
    public final static String washRecordUrl = homeBaseUrl + "Carwesher/record";

    //取消洗车预约
    public final static String cancelWashUrl = homeBaseUrl + "Carwesher/quxiao";

    //洗卡首页
    public final static String washCardIndexUrl = homeBaseUrl + "Washcard/index";

    //购买洗卡
    public final static String washCardUrl = homeBaseUrl + "washcard/washcard";



    //支付宝支付
    public final static String alipayUrl = homeBaseUrl + "pay/alipayAppPay";

    //微信支付
    public final static String wechatPayUrl = homeBaseUrl + "pay/wxAPPPay";

    //提交订单
    public final static String orderUrl = homeBaseUrl + "Order/order";

    //所有订单
    public final static String allOrderUrl = homeBaseUrl + "Order/allorder";

    //订单详情
    public final static String orderDetailUrl = homeBaseUrl + "Order/detail";

    //支付成功
    public final static String orderStatusUrl = homeBaseUrl + "Order/orderstatus";

    //退款列表
    public final static String refundUrl = homeBaseUrl + "order/tuikuan";

    //退货列表
    public final static String returnGoodsUrl = homeBaseUrl + "order/tuihuo";

    //退货数量
    public final static String returnCountUrl = homeBaseUrl + "order/tuinum";

    //退款详情
    public final static String refundRequestUrl = homeBaseUrl + "order/refund";

    public final static String applyUrl = homeBaseUrl + "order/shenqing";

    //咸的快聊
    public final static String newsUrl = homeBaseUrl + "news/news";

    //社区订单
    public final static String communityOrderUrl = homeBaseUrl + "Order/shequ";

    //活动提交订单
    public final static String activitySubmitUrl = homeBaseUrl + "Activity/tijiao";

    //积分商城提交订单
    public final static String pointsOrderUrl = homeBaseUrl + "Order/jifen";

    //检查更新
    public final static String editionUrl = homeBaseUrl + "Edition/edition";






}
