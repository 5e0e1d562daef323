/*
 * Declares the app's Retrofit HTTP endpoints as one interface. Paths are relative and resolve
 * against the base URL of whichever Retrofit instance creates the interface. Each method only
 * builds a Call, and nothing is sent until the caller runs execute() or enqueue(), for example
 * with OnResponseListener or OnNoResponseListener as the Callback. Replies parse into one of three
 * models by route group: ResultQcModel for api/Home and api/Vip, ResultPointModel for
 * api/GoodsShop and api/Member, and ResultHotelModel for api/cloud and api/wx. Most api/Vip calls
 * take the Authorization header as an explicit argument, so the caller supplies the token on every
 * call.
 */
package com.gallatro.http;

import com.gallatro.model.ResultHotelModel;
import com.gallatro.model.ResultPointModel;
import com.gallatro.model.ResultQcModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpQcSerives {
    /**
     * The phone number and the verification code travel as GET query parameters, so both are part
     * of the request URL. No Authorization header is sent.
     */
    @GET("api/Home/LoginByPhone")
    Call<ResultQcModel> LoginByPhone(@Query("phone") String phone,
                                     @Query("code") String code);

    /**
     * The password is sent in the URL query string alongside appVersion, and the call carries no
     * Authorization header.
     */
    @GET("api/Home/Login")
    Call<ResultQcModel> Login(@Query("phone") String phone,
                              @Query("password") String password,
                              @Query("appVersion") String appVersion);

    @POST("api/Home/SendSMS")
    Call<ResultQcModel> SendSMS(@Query("phone") String phone);

    /**
     * Current_page and Show_count are ints and are always sent. Any String filter left null is
     * dropped from the URL, so one call shape serves both filtered and unfiltered listing.
     */
    @GET("api/Home/GetBranchlst")
    Call<ResultQcModel> GetBranchlst(@Query("Current_page") int Current_page,
                                     @Query("Show_count") int Show_count,
                                     @Query("Coordsx") String Coordsx,
                                     @Query("Coordsy") String Coordsy,
                                     @Query("Province") String Province,
                                     @Query("City") String City,
                                     @Query("District") String District,
                                     @Query("Keywords") String Keywords,
                                     @Query("Distance") String Distance,
                                     @Query("Ai") String Ai);

    /**
     * Fetches one branch by id without an Authorization header, unlike the api/Vip lookups below.
     */
    @GET("api/Home/GetBranch")
    Call<ResultQcModel> GetBranch(@Query("branchId") String branchId);

    /**
     * The Java names Current_page and Show_count go out under the query names page and limit, so
     * the server sees paging keys that differ from GetBranchlst.
     */
    @GET("api/Vip/GetBranchCollectionlst")
    Call<ResultQcModel> GetBranchCollectionlst(
            @Query("page") int Current_page,
            @Query("limit") int Show_count,
            @Header("Authorization") String Authorization);

    /**
     * Checks a single branch's collection state for the user identified by the Authorization
     * token.
     */
    @GET("api/Vip/GetBranchCollection")//门店是否收藏
    Call<ResultQcModel> GetBranchCollection(
            @Query("branchId") String branchId,
            @Header("Authorization") String Authorization);

    /**
     * The branch key here is branch_id (snake case), not branchId as in the neighbouring calls.
     * The int status is always included.
     */
    @GET("api/Vip/GetBranchActivityList")//门店活动列表
    Call<ResultQcModel> GetBranchActivityList(
            @Query("branch_id") String branchId,
            @Query("status") int status,
            @Header("Authorization") String Authorization);

    /**
     * The ID card number and the name are sent as URL query parameters on a POST, not in a body.
     */
    @POST("api/Vip/AuthenticationVip")//实名制注册
    Call<ResultQcModel> AuthenticationVip(
            @Query("idCard") String idCard,
            @Query("name") String name,
            @Header("Authorization") String Authorization);

    /**
     * outBranchId and inBranchId are both Strings of the same kind, so swapping the arguments
     * compiles silently. amount is a String, so the caller decides its numeric formatting.
     */
    @POST("api/Vip/RoamTransfer")//漫游转入
    Call<ResultQcModel> RoamTransfer(
            @Query("outBranchId") String outBranchId,
            @Query("inBranchId") String inBranchId,
            @Query("amount") String amount,
            @Header("Authorization") String Authorization);

    /**
     * Looks up one activity by actId, for example an id taken from a GetBranchActivityList result.
     */
    @GET("api/Vip/GetBranchActivityInfo")//门店活动详情
    Call<ResultQcModel> GetBranchActivityInfo(
            @Query("actId") String actId,
            @Header("Authorization") String Authorization);

    /**
     * Takes a single key, sent under the query name key, plus the token.
     */
    @GET("api/Vip/GetLotteryInfo")//必然奖抽奖信息
    Call<ResultQcModel> GetLotteryInfo(
            @Query("key") String key,
            @Header("Authorization") String Authorization);

    /**
     * Keyed by actId like GetBranchActivityInfo, so the same activity id serves both calls.
     */
    @GET("api/Vip/GetLotterySuccessResult")//中奖名单
    Call<ResultQcModel> GetLotterySuccessResult(
            @Query("actId") String actId,
            @Header("Authorization") String Authorization);

    /**
     * status, page and limit are ints and always sent. Only branchId can be omitted, by passing
     * null.
     */
    @GET("api/Vip/GetMyCouponList")//已领取卷列表
    Call<ResultQcModel> GetMyCouponList(
            @Query("branchId") String branchId,
            @Query("status") int status,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("Authorization") String Authorization);

    @POST("api/Home/AddMemberByPhone")
    Call<ResultQcModel> AddMemberByPhone(@Body RequestBody body);

    /**
     * status is a String here, so passing null omits it entirely, unlike the int status parameters
     * elsewhere.
     */
    @POST("api/Vip/AddBranchCollection")
    Call<ResultQcModel> AddBranchCollection(
            @Query("branchId") String branchId,
            @Query("status") String status,
            @Header("Authorization") String Authorization);

    //获取会员信息
    @GET("api/Vip/GetMemberInfo")
    Call<ResultQcModel> GetMemberInfo(
            @Query("vipId") String vipId,
            @Header("Authorization") String Authorization);

    //充值记录
    @GET("api/Vip/GetNetLog")
    Call<ResultQcModel> GetNetLog(
            @Query("page") int page,
            @Query("size") int size,
            @Header("Authorization") String Authorization);

    //漫游记录
    @GET("api/Vip/GetRoamTransfer")
    Call<ResultQcModel> GetRoamTransfer(
            @Query("page") int page,
            @Query("size") int size,
            @Header("Authorization") String Authorization);

    /**
     * Same paging keys (page, limit) as GetMyCouponList, narrowed further by the parent key pKey.
     */
    @GET("api/Vip/GetMyCouponsByParentKey")//卡券点击列表
    Call<ResultQcModel> GetMyCouponsByParentKey(
            @Query("pKey") String pKey,
            @Query("branchId") String branchId,
            @Query("status") int status,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("Authorization") String Authorization);

    /**
     * status is a String here, unlike the int status of GetMyCouponList, so a null status is left
     * out of the query.
     */
    @GET("api/Vip/GetMemberLotteryCouponList")//抽到的游戏币列表
    Call<ResultQcModel> GetMemberLotteryCouponList(
            @Query("branchId") String branchId,
            @Query("status") String status,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("Authorization") String Authorization);

    /**
     * Takes only branchId and the token.
     */
    @GET("api/Vip/GetFreeInfo")//免费活动信息(免费时间，抽游戏币时长)
    Call<ResultQcModel> GetFreeInfo(
            @Query("branchId") String branchId,
            @Header("Authorization") String Authorization);

    /**
     * The Java parameter is named pKey, but its value is sent under the query name mKey.
     */
    @GET("api/Vip/GetCouponDetail")//卡券详情(分享信息)
    Call<ResultQcModel> GetCouponDetail(
            @Query("mKey") String pKey,
            @Header("Authorization") String Authorization);

    /**
     * A POST whose Java parameter pKey is sent as actId, so callers pass an activity id, not a
     * coupon key.
     */
    @POST("api/Vip/CollectEventCoupons")//领取卡券
    Call<ResultQcModel> CollectEventCoupons(
            @Query("actId") String pKey,
            @Header("Authorization") String Authorization);

    /**
     * A GET that carries the new nickname in the URL query, where Retrofit URL-encodes it.
     */
    @GET("api/Vip/UpdateNickName")//修改昵称
    Call<ResultQcModel> UpdateNickName(
            @Query("nickName") String nickName,
            @Header("Authorization") String Authorization);


    /**
     * Sends mKey with the token. The query name matches GetCouponDetail, not the pKey used by the
     * parent-key calls.
     */
    @GET("api/Vip/IsPermit")//获取游戏码时长
    Call<ResultQcModel> IsPermit(
            @Query("mKey") String mKey,
            @Header("Authorization") String Authorization);

    /**
     * status is a String, so a null value drops the filter from the request.
     */
    @GET("api/Vip/GetCouponDetailByParentKey")//卡券详情(子卡券列表)
    Call<ResultQcModel> GetCouponDetailByParentKey(
            @Query("pKey") String pKey,
            @Query("status") String status,
            @Header("Authorization") String Authorization);

    /**
     * Combines the parent key with a branch id. Either one can be omitted by passing null.
     */
    @GET("api/Vip/GetCouponStatistics")//卡券使用情况统计
    Call<ResultQcModel> GetCouponStatistics(
            @Query("pKey") String pKey,
            @Query("branchId") String branchId,
            @Header("Authorization") String Authorization);

    /**
     * Shares its comment with GetSynthesisRuleToActivity, but it is looked up by a coupon key sent
     * as key.
     */
    @GET("api/Vip/GetSynthesisValidateFromCoupon")//合成规则信息
    Call<ResultQcModel> GetSynthesisValidateFromCoupon(
            @Query("key") String pKey,
            @Header("Authorization") String Authorization);

    /**
     * Looked up by an activity id sent as actId, even though the Java parameter is named pKey.
     */
    @GET("api/Vip/GetSynthesisRuleToActivity")//合成规则信息
    Call<ResultQcModel> GetSynthesisRuleToActivity(
            @Query("actId") String pKey,
            @Header("Authorization") String Authorization);

    /**
     * The rule code is sent as ruleCode here, while the next two calls send it as rule_code.
     */
    @GET("api/Vip/GetSynthesisBackground")//合成背景图
    Call<ResultQcModel> GetSynthesisBackground(
            @Query("ruleCode") String ruleCode,
            @Header("Authorization") String Authorization);

    /**
     * Same rule code as GetSynthesisBackground, but under the query name rule_code.
     */
    @GET("api/Vip/GetSynthesisPrizeList")//可合成的卡券列表
    Call<ResultQcModel> GetSynthesisPrizeList(
            @Query("rule_code") String ruleCode,
            @Header("Authorization") String Authorization);

    /**
     * keys is a single String, so if several coupon keys are combined they must be joined by the
     * caller before the call.
     */
    @POST("api/Vip/SynthesisCoupon")//合成卡券
    Call<ResultQcModel> SynthesisCoupon(
            @Query("rule_code") String ruleCode,
            @Query("keys") String keys,
            @Header("Authorization") String Authorization);

    /**
     * The only parameter besides the token is a String sent under the query name computer.
     */
    @GET("api/Vip/Balance")//余额
    Call<ResultQcModel> Balance(
            @Query("computer") String computer,
            @Header("Authorization") String Authorization);

    /**
     * Pages with page and size instead of the limit used by the coupon calls.
     */
    @GET("api/Vip/GetRoamA")//门店列表
    Call<ResultQcModel> GetRoamA(
            @Query("branchId") String branchId,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("size") int size,
            @Header("Authorization") String Authorization);

    /**
     * This overload hits the same path as the next one. It is told apart by its two String
     * parameters, and it sends the branch as BRANCH_ID rather than branchId.
     */
    @GET("api/Vip/GetRoamB")//门店列表
    Call<ResultQcModel> GetRoamB(
            @Header("Authorization") String Authorization,
            @Query("BRANCH_ID") String BRANCH_ID);

    /**
     * Same URL as the previous overload but with paging and keyword search. Java picks between
     * them by argument count and types.
     */
    @GET("api/Vip/GetRoamB")//门店列表
    Call<ResultQcModel> GetRoamB(
            @Query("branchId") String branchId,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("size") int size,
            @Header("Authorization") String Authorization);

    /**
     * Sits under api/Vip but sends no Authorization header; the phone, SMS code and new password
     * all go in the POST's URL query.
     */
    @POST("api/Vip/RetrievePassword")//修改密码
    Call<ResultQcModel> RetrievePassword(
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("password") String password);

    /**
     * The GoodsShop calls pass a Version query and no Authorization header, and they return
     * ResultPointModel.
     */
    @GET("api/GoodsShop/GetGoodsCategoryList")
    Call<ResultPointModel> GetGoodsCategoryList(
            @Query("branchId") String BranchId,
            @Query("Version") String Version);

    /**
     * Same parameters as GetGoodsCategoryList: branch and Version.
     */
    @GET("api/GoodsShop/GetHotGoodsList")
    Call<ResultPointModel> GetHotGoodsList(
            @Query("branchId") String BranchId,
            @Query("Version") String Version);

    /**
     * Page and Limit are capitalized, unlike the page/limit keys of the api/Vip calls. They are
     * ints and are always sent.
     */
    @GET("api/GoodsShop/GetGoodsList")
    Call<ResultPointModel> GetGoodsList(
            @Query("branchId") String BranchId,
            @Query("Category") String Category,
            @Query("Page") int Page,
            @Query("Limit") int Limit,
            @Query("Level") String Level,
            @Query("Version") String Version);

    //我的积分
    @POST("api/GoodsShop/GetMyIntegralInfoByApp")
    Call<ResultPointModel> GetMyIntegralInfoByApp(
            @Query("BranchId") String BranchId,
            @Query("IdCard") String IdCard,
            @Query("Version") String Version);

    //积分流水
    @GET("api/GoodsShop/QueryIntegralByApp")
    Call<ResultPointModel> QueryIntegralByApp(
            @Query("BranchId") String BranchId,
            @Query("Size") int Size,
            @Query("Page") int Page,
            @Query("IdCard") String IdCard,
            @Query("Version") String Version);

    /**
     * 门店福利详情
     */
    @GET("api/GoodsShop/GetGoodsInfo")
    Call<ResultPointModel> GetGoodsInfo(
            @Query("id") String id,
            @Query("Version") String Version);

    /**
     * 积分兑换
     */
    @GET("api/GoodsShop/Exchange")
    Call<ResultPointModel> Exchange(
            @Query("BranchId") String id,
            @Query("UserName") String username,
            @Query("Phone") String phone,
            @Query("IDCard") String idcard,
            @Query("ProdId") String ProdId,
            @Query("Version") String Version);

    /**
     * 我的订单
     */
    @GET("api/GoodsShop/GetMyOrderList")
    Call<ResultPointModel> GetMyOrderList(
            @Query("BranchId") String id,
            @Query("Page") int Page,
            @Query("Limit") int Limit,
            @Query("Version") String Version,
            @Query("IDCard") String IDCard);

    /**
     * 免费时间增加
     */
    @GET("api/Member/AddRemote")
    Call<ResultPointModel> AddRemote(@Query("IdCard") String id);

    /**
     * 会员查询
     */
    @GET("api/cloud/mbInfo")
    Call<ResultHotelModel> mbInfo(
            @Query("BRANCHID") String BRANCHID,
            @Query("IDCARD") String IDCARD);

    /**
     * 门店信息
     */
    @GET("api/wx/hotel")
    Call<ResultHotelModel> hotel_info(
            @Query("branch_id") String branch_id);

    /**
     * 房间类型列表
     */
    @GET("api/wx/rtlist")
    Call<ResultHotelModel> room_type(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("CHECKIN_DATE") String CHECKIN_DATE,
            @Query("CHECKOUT_DATE") String CHECKOUT_DATE,
            @Query("IS_HOUR") String IS_HOUR//是否按小时预定
    );

    /**
     * 房间类型详情
     */
    @GET("api/wx/rtinfo")
    Call<ResultHotelModel> room_type_info(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID
    );

    /**
     * 房间列表
     */
    @GET("api/wx/rmlist")
    Call<ResultHotelModel> room_info(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("CHECKIN_DATE") String CHECKIN_DATE,
            @Query("CHECKOUT_DATE") String CHECKOUT_DATE,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID,
            @Query("IS_HOUR") String IS_HOUR//是否按小时预定
    );

    /**
     * 房间报价
     */
    @GET("api/wx/price")
    Call<ResultHotelModel> room_price(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("ROOM_TYPE_ID") String ROOM_TYPE_ID
    );


    /**
     * 确认预订
     */
    @GET("api/wx/reserve")
    Call<ResultHotelModel> room_reserve(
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
            @Query("REMARK") String REMARK
    );

    /**
     * A GET that cancels a booking, identified by the branch and the order number together.
     */
    @GET("api/wx/cancelbook")//取消预订
    Call<ResultHotelModel> cancel_room_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ORDER_NUMBER") String ORDER_NUMBER
    );

    /**
     * 订单列表
     */
    @GET("api/wx/olst")
    Call<ResultHotelModel> my_room_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE,
            @Query("STATUS") String STATUS//订单状态
    );

    /**
     * 资金记录
     */
    @GET("api/wx/fundlst")
    Call<ResultHotelModel> my_fund_record(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("ID_CARD") String ID_CARD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE
    );
    /**
     * 预定记录
     */
    @GET("api/wx/bolist")
    Call<ResultHotelModel> my_room_reserve_order(
            @Query("BRANCH_ID") String BRANCH_ID,
            @Query("KEYWORD") String KEYWORD,
            @Query("PAGE") String PAGE,
            @Query("SIZE") String SIZE
    );
}
