/*
 * Declares the app's server API as a Retrofit service interface, with one HTTP request per method.
 * Each method pairs a verb with a path relative to the base URL of the Retrofit instance that
 * creates the proxy. Calling a method only builds a single-use Call; nothing is sent until the
 * caller runs execute or enqueue. Every argument is a String, so callers format numbers, dates and
 * flags themselves. Most values travel in the query string even on POST, while password fields go
 * in form bodies and images as multipart parts. The interface keeps no state, and responses are
 * turned into the result model classes by the Retrofit instance's converter.
 */
package com.gallatro.http;

import com.gallatro.model.PayModel;
import com.gallatro.model.ResultBalanceModel;
import com.gallatro.model.ResultMessageObjectModel;
import com.gallatro.model.ResultObjectModel;
import com.gallatro.model.ResultPayModel;
import com.gallatro.model.ResultRefeshModel;
import com.gallatro.model.ResultUrlModel;
import com.gallatro.model.ResultVersionModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HttpSerives {

    /**
     * 检测更新
     */
    @GET("apiv2/app/check?appKey=YOUR_APP_KEY&_api_key=YOUR_API_KEY")
    Call<ResultRefeshModel<ResultVersionModel>> version();

    /**
     * 首页广告
     */
    @POST("appimgs/indexAdvertising.do")
    Call<ResultObjectModel> indexAdvertising();

    /**
     * 登录广告
     */
    @POST("appimgs/loginAdvertising.do")
    Call<ResultObjectModel> loginAdvertising();

    /**
     * 轮播
     */
    @POST("appimgs/slideShow.do")
    Call<ResultObjectModel> slideShow();

    /**
     * 查询所有酒店
     */
    @GET("appbranch/v2/queryAll.do")
    Call<ResultObjectModel> queryAll(@Query("TOKEN") String token,
                                     @Query("COORDSY") String COORDSY,
                                     @Query("COORDSX") String COORDSX,
                                     @Query("SHOW_COUNT") String SHOW_COUNT,
                                     @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                     @Query("PROVINCE") String PROVINCE,
                                     @Query("CITY") String CITY,
                                     @Query("DISTRICT") String DISTRICT,
                                     @Query("KEYWORDS") String KEYWORDS,
                                     @Query("DISTANCE") String DISTANCE,
                                     @Query("ORDER") String ORDER,
                                     @Query("BOSS_ID") String BOSS_ID
    );

    /**
     * 查询所有酒店
     */
    @GET("appbranch/v2/queryAll.do")
    Call<ResultObjectModel> queryAllv2(@Query("TOKEN") String token,
                                       @Query("COORDSY") String COORDSY,
                                       @Query("COORDSX") String COORDSX,
                                       @Query("SHOW_COUNT") String SHOW_COUNT,
                                       @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                       @Query("PROVINCE") String PROVINCE,
                                       @Query("CITY") String CITY,
                                       @Query("DISTRICT") String DISTRICT,
                                       @Query("KEYWORDS") String KEYWORDS,
                                       @Query("DISTANCE") String DISTANCE,
                                       @Query("ORDER") String ORDER,
                                       @Query("BOSS_ID") String BOSS_ID
    );

    /**
     * 查询所有加盟商
     */
    @POST("appbu/listAll.do.do")
    Call<ResultObjectModel> listAll(@Query("TOKEN") String token,
                                    @Query("SHOW_COUNT") String SHOW_COUNT,
                                    @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                    @Query("CITY") String CITY
    );

    /**
     * 查询品类
     */
    @GET("appmc/queryByTypeID.do")
    Call<ResultObjectModel> queryByTypeID(@Query("TYPE_ID") String TYPE_ID);

    /**
     * 商铺推荐栏目
     */
    @GET("apppcmt/queryAll.do")
    Call<ResultObjectModel> queryAll();


    /**
     * 查询酒店所有信息
     */
    @GET("appbranch/queryBranch.do")
    Call<ResultObjectModel> queryBranch(@Query("TOKEN") String TOKEN,
                                        @Query("BRANCH_ID") String BRANCH_ID);


    /**
     * 我的吧豆
     */
    @GET("appintegral/queryIntegralByApp.do")
    Call<ResultObjectModel> queryIntegralByApp(@Query("BRANCH_ID") String BRANCH_ID,
                                               @Query("TOKEN") String TOKEN,
                                               @Query("PAGE") String PAGE,
                                               @Query("SIZE") String LIMIT
    );

    /**
     * 积分兑换商品列表
     */
    @GET("appgoodsshop/getGoodsList.do")
    Call<ResultObjectModel> getGoodsList(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("CATEGORY") String CATEGORY,
            @Query("LEVEL") String LEVEL,
            @Query("PAGE") String PAGE,
            @Query("LIMIT") String LIMIT
    );

    /**
     * 商品分类列表
     */
    @GET("appgoodsshop/getGoodsCategoryList.do")
    Call<ResultObjectModel> getGoodsCategoryList(
            @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 商品详情
     */
    @GET("appgoodsshop/getGoodsInfo.do")
    Call<ResultObjectModel> getGoodsInfo(
            @Query("ID") String ID
    );

    /**
     * 热门兑换
     */
    @GET("appgoodsshop/getHotGoodsList.do")
    Call<ResultObjectModel> getHotGoodsList(
            @Query("token") String token,
            @Query("branch_id") String branch_id
    );

    /**
     * 兑换
     */
    @GET("appgoodsshop/exchange.do")
    Call<ResultObjectModel> exchange(
            @Query("TOKEN") String TOKEN,
            @Query("PROD_ID") String PROD_ID,
            @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 查询我的订单列表
     */
    @GET("appintegral/getMyOrderList.do")
    Call<ResultObjectModel> getMyOrderList(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("PAGE") String PAGE,
            @Query("LIMIT") String LIMIT);

    /**
     * 查询申请积分
     */
    @GET("appintegral/getMyIntegralInfoByApp.do")
    Call<ResultObjectModel> getMyIntegralInfoByApp(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("TOKEN") String TOKEN);


    /**
     * 订单信息
     */
    @POST("appmborder/orderinfo.do")
    Call<ResultObjectModel> appmborderorderinfo(@Query("TOKEN") String TOKEN,
                                                @Query("ORDER_NO") String ORDER_NO);

    /**
     * 常见问题
     */
    @GET("appinformation/infos.do")
    Call<ResultObjectModel> infos(@Query("SHOW_COUNT") String SHOW_COUNT,
                                  @Query("CURRENT_PAGE") String CURRENT_PAGE);

    /**
     * 推荐消息
     */
    @GET("appinformation/recommends.do")
    Call<ResultObjectModel> recommends(@Query("SHOW_COUNT") String SHOW_COUNT,
                                       @Query("CURRENT_PAGE") String CURRENT_PAGE);

    /**
     * 商家公告
     */
    @GET("appinformation/notices.do")
    Call<ResultObjectModel> notices(@Query("SHOW_COUNT") String SHOW_COUNT,
                                    @Query("CURRENT_PAGE") String CURRENT_PAGE);

    /**
     * 问题信息内容
     */
    @GET("appinformation/details.do")
    Call<ResultObjectModel> details(@Query("ID") String ID);

    /**
     * 客栈留言
     */
    @GET("appml/listAll.do")
    Call<ResultObjectModel> apppcmllistAll(@Query("keywords") String keywords,
                                           @Query("SHOW_COUNT") String SHOW_COUNT,
                                           @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                           @Query("ACTION_STATUS") String ACTION_STATUS,
                                           @Query("REPLY_STATUS") String REPLY_STATUS,
                                           @Query("TIME_START") String TIME_START,
                                           @Query("TIME_END") String TIME_END,
                                           @Query("IDENTITY_CARD") String IDENTITY_CARD,
                                           @Query("BRANCH_ID") String BRANCH_ID,
                                           @Query("TYPE_ID") String TYPE_ID
    );

    /**
     * 留言
     */
    @GET("appml/addMsg.do")
    Call<ResultObjectModel> addMsg(@Query("BRANCH_ID") String BRANCH_ID,
                                   @Query("CONTENT") String CONTENT,
                                   @Query("TYPE_ID") String TYPE_ID,
                                   @Query("MACHINE_NUMBER") String MACHINE_NUMBER,
                                   @Query("TOKEN") String TOKEN
    );

    /**
     * 发布消息
     */
    @POST("appmsg/addMsg.do")
    Call<ResultObjectModel> addMsgNew(@Query("TOKEN") String TOKEN,
                                      @Query("BRANCH_ID") String BRANCH_ID,
                                      @Query("BOOK_CONTENT") String BOOK_CONTENT,
                                      @Query("BOOK_SORT") String BOOK_SORT,
                                      @Query("BOOK_PRIVACY") String BOOK_PRIVACY,
                                      @Query("BOOK_PARENT") String BOOK_PARENT
    );

    /**
     * 消息列表
     */
    @GET("appmsg/msgList.do")
    Call<ResultMessageObjectModel> msgList(
            @Query("SEARCH_KEYWORD") String SEARCH_KEYWORD,
            @Query("SIZE") String SIZE,
            @Query("PAGE") String PAGE,
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("SORT") String SORT,
            @Query("PARENT") String PARENT,
            @Query("REPLY") String REPLY
    );

    /**
     * 删除酒店关注
     */
    @GET("appBranchAttention/delAttention.do")
    Call<ResultObjectModel> delAttention(@Query("TOKEN") String TOKEN,
                                         @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 添加酒店关注
     */
    @POST("appBranchAttention/addAttention.do")
    Call<ResultObjectModel> addAttention(@Query("TOKEN") String TOKEN,
                                         @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 消息列表
     */
    @POST("appsysmsg/list.do")
    Call<ResultObjectModel> appsysmsg(@Query("SIZE") String SIZE,
                                      @Query("PAGE") String PAGE
    );

    /**
     * 任务列表
     */
    @POST("appCoupon/list.do")
    Call<ResultObjectModel> appCouponlist(@Query("BRANCH_ID") String BRANCH_ID,
                                          @Query("SHOW_COUNT") String SHOW_COUNT,
                                          @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                          @Query("TYPE") String TYPE
    );

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("appMbUser/addimg.do")
    Call<ResultObjectModel> addimg(@Part("IMG\"; filename=\"image.png") RequestBody IMG,
                                   @Query("TOKEN") String TOKEN);

    /**
     * 用户自己的任务
     */
    @POST("appCoupon/detail/list.do")
    Call<ResultObjectModel> appCouponlistmy(@Query("STATUS") String STATUS,
                                            @Query("TOKEN") String TOKEN,
                                            @Query("SHOW_COUNT") String SHOW_COUNT,
                                            @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                            @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 查询所有活动，不需判断是否已领取
     */
    @GET("appCoupon/activityList.do")
    Call<ResultObjectModel> appCouponactivityList(@Query("BRANCH_ID") String BRANCH_ID,
                                                  @Query("ACTID") String ACTID,
                                                  @Query("TOKEN") String TOKEN
    );

    /**
     * 查询酒店是否安装了朋友圈
     */
    @GET("appbranchactivity/list.do")
    Call<ResultObjectModel> appbranchactivity(@Query("BRANCH_ID") String BRANCH_ID,
                                              @Query("STATUS") String STATUS
    );

    /**
     * 活动详情，包括用户是否已领取
     */
    @POST("appCoupon/detail/getActivityDetail.do")
    Call<ResultObjectModel> appCoupongetActivityDetail(@Query("BRANCH_ID") String BRANCH_ID,
                                                       @Query("ACT_ID") String ACT_ID,
                                                       @Query("P_KEY") String P_KEY,
                                                       @Query("TOKEN") String TOKEN
    );

    /**
     * 活动详情，包括用户是否已领取
     */
    @POST("appCoupon/detail/myPrize.do")
    Call<ResultObjectModel> appCouponmyPrize(@Query("OVERDUE") String OVERDUE,
                                             @Query("STATUS") String STATUS,
                                             @Query("TOKEN") String TOKEN,
                                             @Query("SHOW_COUNT") String SHOW_COUNT,
                                             @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                             @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 活动详情，包括用户是否已领取
     */
    @POST("appCoupon/detail/myPrize.do")
    Call<ResultObjectModel> appCouponmyPrizeNew(@Query("TYPE") String TYPE,//1-已使用 2-未使用
                                                @Query("STATUS") String STATUS,
                                                @Query("TOKEN") String TOKEN,
                                                @Query("SHOW_COUNT") String SHOW_COUNT,
                                                @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                                @Query("BRANCH_ID") String BRANCH_ID
    );

    /**
     * 查看订单详情
     */
    @POST("appmborder/conform.do")
    Call<ResultObjectModel> appmborderconform(@Query("TOKEN") String TOKEN,
                                              @Query("ORDER_NO") String ORDER_NO
    );

    /**
     * 查询该码值活动
     */
    @POST("appndetail/getcouponall.do")
    Call<ResultObjectModel> getcouponall(@Query("ACT_ID") String ACT_ID,
                                         @Query("TOKEN") String TOKEN
    );

    /**
     * 查询该码值活动
     */
    @POST("appndetail/getcouponbyactivity.do")
    Call<ResultObjectModel> getcouponbyactivity(@Query("MAP_ID") String MAP_ID,
                                                @Query("ACT_ID") String ACT_ID,
                                                @Query("TOKEN") String TOKEN
    );

    /**
     * 查询优惠券活动列表
     */
    @POST("appCoupon/detail/getcount.do")
    Call<ResultObjectModel> getcount(@Query("STATUS") String STATUS,
                                     @Query("TOKEN") String TOKEN
    );

    /**
     * 更新身份证
     */
    @POST("appMbUser/attesta.do")
    Call<ResultObjectModel> attesta(@Query("TOKEN") String TOKEN,
                                    @Query("NAME") String NAME,
                                    @Query("ID_CARD") String ID_CARD
    );

    /**
     * 组织机构接口
     */
    @POST("appbu/getBossUser.do")
    Call<ResultObjectModel> getBossUser(@Query("TOKEN") String TOKEN,
                                        @Query("USER_ID") String USER_ID
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/detail/getDetail.do")
    Call<ResultObjectModel> appCoupongetDetail(@Query("BRANCH_ID") String BRANCH_ID,
                                               @Query("P_KEY") String P_KEY,
                                               @Query("TOKEN") String TOKEN
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/detail/createUrl.do")
    Call<ResultUrlModel> appCouponcreateUrl(@Query("TOKEN") String TOKEN,
                                            @Query("M_KEY") String M_KEY);

    /**
     * 任务详情
     */
    @POST("appCoupon/couponInfo.do")
    Call<ResultObjectModel> couponInfo(@Query("BRANCH_ID") String BRANCH_ID,
                                       @Query("P_KEY") String P_KEY,
                                       @Query("TOKEN") String TOKEN
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/detail/getTotals.do")
    Call<ResultObjectModel> getTotals(@Query("TOKEN") String TOKEN);

    /**
     * 查询可中奖三种情况
     */
    @POST("appCoupon/detail/mycplst.do")
    Call<ResultObjectModel> appCouponmycplst(@Query("OVERDUE") String OVERDUE,
                                             @Query("STATUS") String STATUS,
                                             @Query("TOKEN") String TOKEN,
                                             @Query("SHOW_COUNT") String SHOW_COUNT,
                                             @Query("CURRENT_PAGE") String CURRENT_PAGE,
                                             @Query("P_KEY") String P_KEY
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/detail/permit.do")
    Call<ResultObjectModel> permit(@Query("M_KEY") String M_KEY,
                                   @Query("TOKEN") String TOKEN
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/cpActInfo.do")
    Call<ResultObjectModel> cpActInfo(@Query("M_KEY") String M_KEY,
                                      @Query("TOKEN") String TOKEN
    );

    /**
     * 任务详情
     */
    @POST("appCoupon/detail/discard.do")
    Call<ResultObjectModel> appCoupondiscard(@Query("M_KEY") String M_KEY,
                                             @Query("TOKEN") String TOKEN
    );

    /**
     * 防止更换手机号时验证原手机号
     */
    @POST("appMbUser/verifyPhone.do")
    Call<ResultObjectModel> verifyPhone(@Query("AUTH") String AUTH,
                                        @Query("TOKEN") String TOKEN
    );

    /**
     * 查询可跳转酒店后台
     */
    @GET("appoauth/wexin")
    Call<ResultObjectModel> wexin(@Query("OPENID") String OPENID,
                                  @Query("UNIONID") String UNIONID
    );

    /**
     * 查询可跳转酒店后台
     */
    @GET("appoauth/qq")
    Call<ResultObjectModel> qq(@Query("OPENID") String OPENID);

    /**
     * 查询要支付的金额
     */
    @POST("appCoupon/detail/getCodeCoupon.do")
    Call<ResultObjectModel> getCodeCoupon(@Query("BRANCH_ID") String BRANCH_ID,
                                          @Query("CODE") String CODE,
                                          @Query("TOKEN") String TOKEN
    );

    /**
     * 支付宝充值试算
     */
    @GET("appalipay/apppay.do")
    Call<ResultPayModel<PayModel>> apppay(@Query("AMOUNT") String AMOUNT,
                                          @Query("TOKEN") String TOKEN
    );

    /**
     * 支付宝充值查询
     */
    @GET("appalipay/query.do")
    Call<ResultObjectModel> appalipayquery(@Query("orderNo") String orderNo,
                                           @Query("prepayid") String prepayid,
                                           @Query("TOKEN") String TOKEN);

    /**
     * 微信充值试算
     */
    @GET("appwx/apppay.do")
    Call<ResultObjectModel> apppaywx(@Query("AMOUNT") String AMOUNT,
                                     @Query("TOKEN") String TOKEN
    );

    /**
     * 微信充值查询
     */
    @GET("appwx/query.do")
    Call<ResultObjectModel> appwxquery(@Query("orderNo") String orderNo,
                                       @Query("prepayid") String prepayid,
                                       @Query("TOKEN") String TOKEN);

    // 登陆

    /**
     * 授权登陆
     */
    @POST("appMbUser/loginByAuth.do")
    Call<ResultObjectModel> loginByAuth(@Query("PHONE") String PHONE,
                                        @Query("AUTH") String AUTH,
                                        @Query("APP_VERSION") String APP_VERSION);

    /**
     * 授权注册
     */
    @FormUrlEncoded
    @POST("appMbUser/regByAuth.do")
    Call<ResultObjectModel> regByAuth(@Query("PHONE") String PHONE,
                                      @Query("AUTH") String AUTH,
                                      @Query("USER_FROM") String USER_FROM,
                                      @Query("INVITE") String INVITE,
                                      @Field("PASSWORD") String PASSWORD
    );

    /**
     * 授权查询手机号
     */
    @POST("appMbUser/queryAuth.do")
    Call<ResultObjectModel> queryAuth(@Query("PHONE") String PHONE);

    @FormUrlEncoded
    @POST("appMbUser/login.do")
    Call<ResultObjectModel> login(@Query("PHONE") String PHONE,
                                  @Field("PASSWORD") String PASSWORD,
                                  @Query("APP_VERSION") String APP_VERSION
    );

    /**
     * PASSWORD and CONFIRM_PASSWORD are both form fields and are written into the body in
     * declaration order. PHONE, USER_FROM and INVITE stay in the query string. Passing null for
     * INVITE drops that key from the URL instead of sending an empty one.
     */
    @FormUrlEncoded
    @POST("appMbUser/reg.do")
    Call<ResultObjectModel> reg(@Query("PHONE") String PHONE,
                                @Field("PASSWORD") String PASSWORD,
                                @Field("CONFIRM_PASSWORD") String CONFIRM_PASSWORD,
                                @Query("USER_FROM") String USER_FROM,
                                @Query("INVITE") String INVITE
    );

    /**
     * This is a POST with no body parameters, so Retrofit sends an empty request body and TOKEN
     * rides in the query string. appmbpaycodequery posts the same single TOKEN to a separately
     * spelled path, appmbpaycode/query.do.
     */
    @POST("appMbPayCode/queryPayCode.do")
    Call<ResultObjectModel> queryPayCode(@Query("TOKEN") String TOKEN
    );

    @FormUrlEncoded
    @POST("appMbUser/getPassword.do")
    Call<ResultObjectModel> getPassword(@Query("PHONE") String PHONE,
                                        @Query("AUTH") String AUTH,
                                        @Field("NEWPASSWORD") String NEWPASSWORD
    );

    /**
     * TOKEN and ORDER_NO are posted as query parameters to appmborder/queryorder.do.
     * appmborderorderinfo and appmborderconform send the same two keys to orderinfo.do and
     * conform.do.
     */
    @POST("appmborder/queryorder.do")
    Call<ResultObjectModel> appmborderqueryorder(@Query("TOKEN") String TOKEN,
                                                 @Query("ORDER_NO") String ORDER_NO
    );

    /**
     * Paging uses the SHOW_COUNT and CURRENT_PAGE keys, both as strings the caller formats. For
     * example, points(t,"10","2") posts appMbUser/points.do?TOKEN=t&SHOW_COUNT=10&CURRENT_PAGE=2.
     */
    @POST("appMbUser/points.do")
    Call<ResultObjectModel> points(@Query("TOKEN") String TOKEN,
                                   @Query("SHOW_COUNT") String SHOW_COUNT,
                                   @Query("CURRENT_PAGE") String CURRENT_PAGE
    );

    /**
     * Posts only TOKEN to appMbUser/balance.do. This is a different path from the one balance uses
     * further down, appmbuserinfo/balance.do, which also takes BRANCH_ID.
     */
    @POST("appMbUser/balance.do")
    Call<ResultObjectModel> revokeOrder(@Query("TOKEN") String TOKEN);

    /**
     * AMOUNT and PAY_WAY are sent exactly as the caller formats them, since Retrofit does no
     * number handling on String parameters. query, further down, posts to the same appsqbpay
     * prefix with TOKEN and orderNo.
     */
    @POST("appsqbpay/rechargepre.do")
    Call<ResultObjectModel> rechargepre(@Query("TOKEN") String TOKEN,
                                        @Query("AMOUNT") String AMOUNT,
                                        @Query("PAY_WAY") String PAY_WAY
    );

    /**
     * Paged the same way as points, with SHOW_COUNT then CURRENT_PAGE after TOKEN, but under the
     * appMbRecharge/recharges.do path.
     */
    @POST("appMbRecharge/recharges.do")
    Call<ResultObjectModel> recharges(@Query("TOKEN") String TOKEN,
                                      @Query("SHOW_COUNT") String SHOW_COUNT,
                                      @Query("CURRENT_PAGE") String CURRENT_PAGE
    );

    /**
     * Posts TOKEN alone to appswitch/list.do. Whatever the server returns arrives in the shared
     * ResultObjectModel for the caller to read.
     */
    @POST("appswitch/list.do")
    Call<ResultObjectModel> appswitch(@Query("TOKEN") String TOKEN);

    /**
     * This is the only GET among the appsingle/v1 routes and the only one keyed by ACT_ID. bg,
     * find, single and singlemore post a RULE_CODE, and validate posts an M_KEY.
     */
    @GET("appsingle/v1/act_rule.do")
    Call<ResultObjectModel> act_rule(@Query("ACT_ID") String ACT_ID,
                                     @Query("TOKEN") String TOKEN);

    /**
     * POST with RULE_CODE and TOKEN in the query and an empty body. find takes exactly the same
     * keys, so only the path tells the two requests apart.
     */
    @POST("appsingle/v1/bg.do")
    Call<ResultObjectModel> bg(@Query("RULE_CODE") String RULE_CODE,
                               @Query("TOKEN") String TOKEN);

    /**
     * Same two query keys and order as bg, sent to appsingle/v1/find.do. Because both methods take
     * two Strings, calling the wrong one still compiles.
     */
    @POST("appsingle/v1/find.do")
    Call<ResultObjectModel> find(@Query("RULE_CODE") String RULE_CODE,
                                 @Query("TOKEN") String TOKEN);

    /**
     * Sends M_KEY with TOKEN. permit, cpActInfo, appCoupondiscard and v2info take the same M_KEY
     * and TOKEN pair, on appCoupon paths.
     */
    @POST("appsingle/v1/validate.do")
    Call<ResultObjectModel> validate(@Query("M_KEY") String M_KEY,
                                     @Query("TOKEN") String TOKEN);

    /**
     * KEYS is one String, so Retrofit sends it as a single percent-encoded query value. To pass
     * several keys, the caller must join them into that one string before the call.
     */
    @POST("appsingle/v1/single.do")
    Call<ResultObjectModel> single(@Query("RULE_CODE") String RULE_CODE,
                                   @Query("KEYS") String KEYS,
                                   @Query("TOKEN") String TOKEN);

    /**
     * Mirrors single against appsingle/v1/more.do, but the second value goes out under the key
     * KYES. The annotation string, not the Java parameter name, sets the key on the wire, so it
     * must match what the server reads.
     */
    @POST("appsingle/v1/more.do")
    Call<ResultObjectModel> singlemore(@Query("RULE_CODE") String RULE_CODE,
                                       @Query("KYES") String KYES,
                                       @Query("TOKEN") String TOKEN);

    /**
     * Returns ResultUrlModel instead of the common ResultObjectModel, so the converter must be
     * able to build that type from this response. It sends BRANCH_ID and MB_USER_ID and no TOKEN.
     */
    @POST("apprecommend/createUrl.do")
    Call<ResultUrlModel> createUrl(@Query("BRANCH_ID") String BRANCH_ID,
                                   @Query("MB_USER_ID") String MB_USER_ID);

    /**
     * POSTs TOKEN and ID to appbranchactivity/v2/createshareurl.do and yields a ResultUrlModel.
     */
    @POST("appbranchactivity/v2/createshareurl.do")
    Call<ResultUrlModel> createshareurl(@Query("TOKEN") String TOKEN,
                                        @Query("ID") String ID
    );

    /**
     * Has the same verb, path, query keys and return type as createshareurl. For the same
     * arguments, the two methods build identical requests.
     */
    @POST("appbranchactivity/v2/createshareurl.do")
    Call<ResultUrlModel> createshareurlv2(@Query("TOKEN") String TOKEN,
                                          @Query("ID") String ID
    );

    /**
     * This GET puts OPENID, PHONE, AUTH and PASSWORD all in the query string, with no form body.
     * login and reg instead send PASSWORD as a form field.
     */
    @GET("appoauth/qbind")
    Call<ResultObjectModel> qbind(@Query("OPENID") String OPENID,
                                  @Query("PHONE") String PHONE,
                                  @Query("AUTH") String AUTH,
                                  @Query("PASSWORD") String PASSWORD
    );

    /**
     * Same shape as qbind with UNIONID added in front. Query keys follow declaration order:
     * wbind("u","o","p","a","w") requests
     * appoauth/wbind?UNIONID=u&OPENID=o&PHONE=p&AUTH=a&PASSWORD=w.
     */
    @GET("appoauth/wbind")
    Call<ResultObjectModel> wbind(@Query("UNIONID") String UNIONID,
                                  @Query("OPENID") String OPENID,
                                  @Query("PHONE") String PHONE,
                                  @Query("AUTH") String AUTH,
                                  @Query("PASSWORD") String PASSWORD
    );

    /**
     * GET with only TOKEN. Like every appoauth route here, the path has no .do suffix, so the
     * literal has to match the server route exactly as written.
     */
    @GET("appoauth/qunbind")
    Call<ResultObjectModel> qunbind(@Query("TOKEN") String TOKEN);

    /**
     * Sends OPENID with TOKEN. bindwx, its counterpart, also requires a UNIONID.
     */
    @GET("appoauth/bindqq")
    Call<ResultObjectModel> bindqq(@Query("OPENID") String OPENID,
                                   @Query("TOKEN") String TOKEN);

    /**
     * Mirrors qunbind, with a single TOKEN key, against appoauth/wunbind.
     */
    @GET("appoauth/wunbind")
    Call<ResultObjectModel> wunbind(@Query("TOKEN") String TOKEN);

    /**
     * Sends OPENID, UNIONID and TOKEN in that order. wexin and wbind also pair OPENID with
     * UNIONID, though wbind lists UNIONID first, which only changes the order of keys in the URL.
     */
    @GET("appoauth/bindwx")
    Call<ResultObjectModel> bindwx(@Query("OPENID") String OPENID,
                                   @Query("UNIONID") String UNIONID,
                                   @Query("TOKEN") String TOKEN);

    /**
     * Takes PHONE and no TOKEN. Unlike most appMbUser routes, the path has no .do suffix.
     */
    @GET("appMbUser/verify")
    Call<ResultObjectModel> verify(@Query("PHONE") String PHONE);

    /**
     * Posts TOKEN and orderNo under the appsqbpay prefix that rechargepre uses. The key is lower
     * camel case orderNo, as in appalipayquery and appwxquery, while TOKEN stays upper case.
     */
    @POST("appsqbpay/query.do")
    Call<ResultObjectModel> query(@Query("TOKEN") String TOKEN,
                                  @Query("orderNo") String orderNo);

    /**
     * Posts TOKEN to appmbinviteinfo/getnum.do. appmbinviteinfolist reads the paged list from the
     * same prefix.
     */
    @POST("appmbinviteinfo/getnum.do")
    Call<ResultObjectModel> appmbinviteinfo(@Query("TOKEN") String TOKEN);

    /**
     * Paged with SHOW_COUNT and CURRENT_PAGE after TOKEN, the same pattern as points and
     * recharges.
     */
    @POST("appmbinviteinfo/list.do")
    Call<ResultObjectModel> appmbinviteinfolist(@Query("TOKEN") String TOKEN,
                                                @Query("SHOW_COUNT") String SHOW_COUNT,
                                                @Query("CURRENT_PAGE") String CURRENT_PAGE);

    /**
     * GET with TOKEN to appmbmsg/cnt. appmbmsglist and appmbmsgread share this prefix, which has
     * no .do suffix.
     */
    @GET("appmbmsg/cnt")
    Call<ResultObjectModel> appmbmsgcnt(@Query("TOKEN") String TOKEN);

    /**
     * Unlike the SHOW_COUNT and CURRENT_PAGE pair used elsewhere, this route pages with SIZE and
     * PAGE keys. TYPE is sent first and TOKEN last.
     */
    @GET("appmbmsg/list")
    Call<ResultObjectModel> appmbmsglist(@Query("TYPE") String TYPE,
                                         @Query("SIZE") String SIZE,
                                         @Query("PAGE") String PAGE,
                                         @Query("TOKEN") String TOKEN);

    /**
     * GET that sends the message ID and TOKEN as query parameters to appmbmsg/read.
     */
    @GET("appmbmsg/read")
    Call<ResultObjectModel> appmbmsgread(@Query("ID") String ID,
                                         @Query("TOKEN") String TOKEN
    );

    /**
     * Lower-case appmbpaycode/query.do is a distinct path string from appMbPayCode/queryPayCode.do
     * used by queryPayCode. Both methods post only TOKEN.
     */
    @POST("appmbpaycode/query.do")
    Call<ResultObjectModel> appmbpaycodequery(@Query("TOKEN") String TOKEN);

    /**
     * Uses the same GET path, key names, key order and ResultMessageObjectModel return type as
     * msgList. For equal arguments, the two build the same request, and a null PARENT or REPLY
     * leaves that key out.
     */
    @GET("appmsg/msgList.do")
    Call<ResultMessageObjectModel> booklistparent(
            @Query("SEARCH_KEYWORD") String SEARCH_KEYWORD,
            @Query("SIZE") String SIZE,
            @Query("PAGE") String PAGE,
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("SORT") String SORT,
            @Query("PARENT") String PARENT,
            @Query("REPLY") String REPLY);

    @GET("app.aspx?m=duty&a=list")
    Call<ResultObjectModel> dutylist(@Query("page") String page, @Query("size") String size,
                                     @Query("branch_id") String branch_id,
                                     @Query("t") String t
    );

    /**
     * NICKNAME goes in the query string, so Retrofit percent-encodes it. Non-ASCII characters are
     * sent as UTF-8 escapes.
     */
    @POST("appMbUser/editNickName.do")
    Call<ResultObjectModel> editNickName(@Query("TOKEN") String TOKEN,
                                         @Query("NICKNAME") String NICKNAME
    );

    /**
     * GET to appmbuserinfo/balance.do with TOKEN and BRANCH_ID. revokeOrder posts only TOKEN to a
     * different balance.do under appMbUser.
     */
    @GET("appmbuserinfo/balance.do")
    Call<ResultObjectModel> balance(@Query("TOKEN") String TOKEN,
                                    @Query("BRANCH_ID") String BRANCH_ID);

    /**
     * OLDPASSWORD and NEWPASSWORD are both form fields, written into the body in that order. TOKEN
     * stays in the query.
     */
    @FormUrlEncoded
    @POST("appMbUser/editPassword.do")
    Call<ResultObjectModel> editPassword(@Query("TOKEN") String TOKEN,
                                         @Field("OLDPASSWORD") String OLDPASSWORD,
                                         @Field("NEWPASSWORD") String NEWPASSWORD
    );

    /**
     * Overloads the POST addAttention above. This one is a GET to the same
     * appBranchAttention/addAttention.do path and carries MB_USER_ID, coordinates and paging
     * instead of BRANCH_ID. Which overload a caller picks therefore changes both the verb and the
     * keys sent.
     */
    @GET("appBranchAttention/addAttention.do")
    Call<ResultObjectModel> addAttention(
            @Query("TOKEN") String token,
            @Query("MB_USER_ID") String mbUserId,
            @Query("COORDSY") String coordsY,
            @Query("COORDSX") String coordsX,
            @Query("SHOW_COUNT") String show_count,
            @Query("CURRENT_PAGE") String currentPage
    );

    /**
     * COORDSY is declared before COORDSX, matching queryAll. Callers must pass the two coordinate
     * strings in that order, because swapping them still compiles.
     */
    @GET("appBranchAttention/list.do")
    Call<ResultObjectModel> addAttentionList(
            @Query("TOKEN") String token,
            @Query("COORDSY") String coordsY,
            @Query("COORDSX") String coordsX,
            @Query("SHOW_COUNT") String showCount,
            @Query("CURRENT_PAGE") String currentPage
    );

    @Multipart
    @POST("appfbc/addFeedBack.do")
    Call<ResultObjectModel> addFeedBack(
            @Part("IMG_ONE\"; filename=\"image.png") RequestBody IMG_ONE,
            @Query("TOKEN") String TOKEN,
            @Query("TYPE") String TYPE,
            @Query("CONTENT") String CONTENT
    );

    /**
     * Posts only TOKEN to appfbtc/listAll.do and returns the shared ResultObjectModel.
     */
    @POST("appfbtc/listAll.do")
    Call<ResultObjectModel> appfbtc(@Query("TOKEN") String TOKEN);

    /**
     * Takes only ID, with no TOKEN or BRANCH_ID. appbranchactivityinfo, by contrast, pairs ID with
     * BRANCH_ID.
     */
    @GET("appnbnactivity/info.do")
    Call<ResultObjectModel> appnbnactivityinfo(@Query("ID") String ID);

    /**
     * Uses the same BRANCH_ID and STATUS keys as appbranchactivity, but against
     * appnbnactivity/list.do.
     */
    @GET("appnbnactivity/list.do")
    Call<ResultObjectModel> appnbnactivity(@Query("BRANCH_ID") String BRANCH_ID,
                                           @Query("STATUS") String STATUS
    );

    /**
     * GET with BRANCH_ID then ID. The two are adjacent Strings, so their order is the only guard
     * against a swap.
     */
    @GET("appbranchactivity/info.do")
    Call<ResultObjectModel> appbranchactivityinfo(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID") String ID);

    /**
     * Sends NEWPHONE, AUTH and TOKEN as query parameters of a GET. verifyPhone posts AUTH with
     * TOKEN to appMbUser/verifyPhone.do.
     */
    @GET("appMbUser/editPhone.do")
    Call<ResultObjectModel> editPhone(
            @Query("NEWPHONE") String NEWPHONE,
            @Query("AUTH") String AUTH,
            @Query("TOKEN") String TOKEN
    );

    /**
     * POST with TOKEN only and an empty body, returning the shared ResultObjectModel.
     */
    @POST("appMbUser/getMbUserInfo.do")
    Call<ResultObjectModel> getMbUserInfo(@Query("TOKEN") String TOKEN);

    /**
     * Another app.aspx route whose m and a values are fixed in the path. Retrofit appends t after
     * them, giving app.aspx?m=branch&a=onlinecount&t=value.
     */
    @GET("app.aspx?m=branch&a=onlinecount")
    Call<ResultObjectModel> onlinecount(
            @Query("t") String t);

    /**
     * Sends BRANCH_ID, ID_CARD and TOKEN in that order to appmbuserinfo/userinfo.do.
     */
    @GET("appmbuserinfo/userinfo.do")
    Call<ResultObjectModel> userinfo(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("TOKEN") String TOKEN);

    /**
     * POSTs M_KEY and TOKEN to appCoupon/v2/info.do, the same pair that cpActInfo sends to
     * appCoupon/cpActInfo.do.
     */
    @POST("appCoupon/v2/info.do")
    Call<ResultObjectModel> v2info(
            @Query("M_KEY") String M_KEY,
            @Query("TOKEN") String TOKEN);

    /**
     * memberinfo, transfer, loglist, isopenRoam, rocordgroupa and rocordgroupb all live under
     * appmbroam and all send TOKEN first.
     */
    @GET("appmbroam/memberinfo.do")
    Call<ResultObjectModel> memberinfo(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID);

    /**
     * GET with TOKEN only, under appmbuserinfo.
     */
    @GET("appmbuserinfo/upbranchlist.do")
    Call<ResultObjectModel> upbranchlist(
            @Query("TOKEN") String TOKEN);

    /**
     * OUT_BRANCH_ID and IN_BRANCH_ID are adjacent String parameters, so the compiler cannot catch
     * them swapped. AMOUNT goes last, as the caller formats it.
     */
    @GET("appmbroam/transfer.do")
    Call<ResultObjectModel> transfer(
            @Query("TOKEN") String TOKEN,
            @Query("OUT_BRANCH_ID") String OUT_BRANCH_ID,
            @Query("IN_BRANCH_ID") String IN_BRANCH_ID,
            @Query("AMOUNT") String AMOUNT);

    /**
     * Sends PAGE before SIZE, whereas appmbmsglist puts SIZE first. Only the order of keys in the
     * URL differs.
     */
    @GET("appmbroam/loglist.do")
    Call<ResultObjectModel> loglist(
            @Query("TOKEN") String TOKEN,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE
    );

    /**
     * GET with TOKEN and BRANCH_ID to appmbuserinfo/isonline.do.
     */
    @GET("appmbuserinfo/isonline.do")
    Call<ResultObjectModel> isonline(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID);

    /**
     * Same TOKEN and BRANCH_ID keys as isonline, but under appmbroam/isopenRoam.do.
     */
    @GET("appmbroam/isopenRoam.do")
    Call<ResultObjectModel> isopenRoam(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID);

    /**
     * KEYWORD is sent as given. A null KEYWORD removes the key, while an empty string sends
     * KEYWORD= with no value.
     */
    @GET("appmbroam/rocordgroupa.do")
    Call<ResultObjectModel> rocordgroupa(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("KEYWORD") String KEYWORD);

    /**
     * Same three keys as rocordgroupa, followed by PAGE and SIZE for paging.
     */
    @GET("appmbroam/rocordgroupb.do")
    Call<ResultObjectModel> rocordgroupb(
            @Query("TOKEN") String TOKEN,
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("KEYWORD") String KEYWORD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE
    );

    /**
     * GET that sends TOKEN and CID to appMbUser/bindalias.do.
     */
    @GET("appMbUser/bindalias.do")
    Call<ResultObjectModel> bindalias(@Query("TOKEN") String TOKEN
            , @Query("CID") String CID);

    /**
     * None of the apphotel/v1 methods sends a TOKEN, and several pass an ID_CARD instead.
     * hotel_info takes BRANCH_ID alone.
     */
    @GET("apphotel/v1/hotel_info.do")
    Call<ResultObjectModel> hotel_info(@Query("BRANCH_ID") String BRANCH_ID);

    /**
     * Sends BRANCH_ID then ID_CARD as query parameters.
     */
    @GET("apphotel/v1/hotel_user_info.do")
    Call<ResultObjectModel> hotel_user_info(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD);

    /**
     * CHECKIN_DATE, CHECKOUT_DATE and IS_HOUR are plain strings whose format is whatever the
     * caller builds. room_info takes the same three plus ROOM_TYPE_ID, but no ID_CARD.
     */
    @GET("apphotel/v1/room_type.do")
    Call<ResultObjectModel> room_type(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("CHECKIN_DATE") String CHECKIN_DATE,
            @Query("CHECKOUT_DATE") String CHECKOUT_DATE,
            @Query("IS_HOUR") String IS_HOUR,
            @Query("ID_CARD") String ID_CARD);

    /**
     * Sends BRANCH_ID, ROOM_TYPE_ID and ID_CARD in that order.
     */
    @GET("apphotel/v1/room_type_info.do")
    Call<ResultObjectModel> room_type_info(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID,
            @Query("ID_CARD") String ID_CARD);

    /**
     * Unlike room_type, this method sends ROOM_TYPE_ID and no ID_CARD, and it places IS_HOUR last.
     */
    @GET("apphotel/v1/room_info.do")
    Call<ResultObjectModel> room_info(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("CHECKIN_DATE") String CHECKIN_DATE,
            @Query("CHECKOUT_DATE") String CHECKOUT_DATE,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID,
            @Query("IS_HOUR") String IS_HOUR);

    /**
     * Sends a CHECKIN_DATE but no checkout date. ID_CARD comes second here, before ROOM_TYPE_ID.
     */
    @GET("apphotel/v1/room_price.do")
    Call<ResultObjectModel> room_price(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID,
            @Query("CHECKIN_DATE") String CHECKIN_DATE);

    /**
     * The path is used exactly as written, without the .do suffix that the other apphotel/v1 paths
     * carry.
     */
    @GET("apphotel/v1/fast_reserve_date")
    Call<ResultObjectModel> fast_reserve_date(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID);

    /**
     * All eleven parameters are Strings, so argument order is the only guard: NAME, PHONE and
     * ID_CARD sit side by side, as do CHECKIN_DATETIME and CHECKOUT_DATETIME. The request is sent
     * as a GET, so NAME and REMARK travel percent-encoded in the URL.
     */
    @GET("apphotel/v1/room_reserve.do")
    Call<ResultObjectModel> room_reserve(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ROOM_ID") String ROOM_ID,
            @Query("NAME") String NAME,
            @Query("PHONE") String PHONE,
            @Query("ID_CARD") String ID_CARD,
            @Query("IS_HOUR") String IS_HOUR,
            @Query("CHECKIN_DATETIME") String CHECKIN_DATETIME,
            @Query("CHECKOUT_DATETIME") String CHECKOUT_DATETIME,
            @Query("HOUR") String HOUR,
            @Query("BOOK_AMOUNT") String BOOK_AMOUNT,
            @Query("REMARK") String REMARK);

    /**
     * The order key here is ORDER_NUMBER, while the appmborder calls use ORDER_NO.
     */
    @GET("apphotel/v1/cancel_room_order.do")
    Call<ResultObjectModel> cancel_room_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ORDER_NUMBER") String ORDER_NUMBER);

    /**
     * Returns ResultBalanceModel, as do my_room_order and my_room_reserve_order. These three are
     * the only methods in the interface with that return type.
     */
    @GET("apphotel/v1/my_fund_record.do")
    Call<ResultBalanceModel> my_fund_record(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE);

    /**
     * Sends STATUS after the PAGE and SIZE paging keys. Passing null for STATUS omits it from the
     * URL.
     */
    @GET("apphotel/v1/my_room_order.do")
    Call<ResultBalanceModel> my_room_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE,
            @Query("STATUS") String STATUS);

    /**
     * Takes KEYWORD where my_room_order takes ID_CARD, and has no STATUS key.
     */
    @GET("apphotel/v1/my_room_reserve_order.do")
    Call<ResultBalanceModel> my_room_reserve_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("KEYWORD") String KEYWORD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE);
}
