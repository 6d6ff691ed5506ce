/*
 * Declares the app's HTTP API as a Retrofit interface and hands out one shared implementation of
 * it. Each interface method maps to a POST to a path relative to URLRoot. Most send their
 * arguments as form fields, createOrder sends a body the caller builds, and four send nothing.
 * getInstance builds the Retrofit proxy on its first call, with Gson for JSON replies and RxJava 2
 * call adapters, caches it in mPSService and returns that same object afterwards. Callers get cold
 * Observables, so no request goes out until one is subscribed, and each new subscription sends the
 * request again.
 */
package com.calrezo.app.service;

import com.google.gson.Gson;
import com.calrezo.app.model.AddAddressResult;
import com.calrezo.app.model.AddressResult;
import com.calrezo.app.model.BannerResult;
import com.calrezo.app.model.ByWxGetInfoResult;
import com.calrezo.app.model.CargoByLonLatResult;
import com.calrezo.app.model.ClassifyResult;
import com.calrezo.app.model.CnfirmResult;
import com.calrezo.app.model.CollectionCommResult;
import com.calrezo.app.model.CollectionShopResult;
import com.calrezo.app.model.CommodityResult;
import com.calrezo.app.model.CreatGroupBuyResult;
import com.calrezo.app.model.DetailsResult;
import com.calrezo.app.model.GroupBuyListResult;
import com.calrezo.app.model.GroupBuyResult;
import com.calrezo.app.model.GroupBuyUsersResult;
import com.calrezo.app.model.HistoryResult;
import com.calrezo.app.model.HotModelReuult;
import com.calrezo.app.model.HotSearchResult;
import com.calrezo.app.model.ImageAndTextResult;
import com.calrezo.app.model.LoginResult;
import com.calrezo.app.model.LogisticsResult;
import com.calrezo.app.model.MsgCountResult;
import com.calrezo.app.model.OnceBannerResult;
import com.calrezo.app.model.OrderByStateResult;
import com.calrezo.app.model.OrderDetailsResult;
import com.calrezo.app.model.QualityBestResult;
import com.calrezo.app.model.RateResult;
import com.calrezo.app.model.RateSecondResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.model.SearchAllResult;
import com.calrezo.app.model.SelectSizeChangeResult;
import com.calrezo.app.model.ShopCargoResult;
import com.calrezo.app.model.ShopCartResult;
import com.calrezo.app.model.ShopDetailsResult;
import com.calrezo.app.model.ShopsGroupResult;
import com.calrezo.app.model.UpdateAddressResult;
import com.calrezo.app.model.UpdateResult;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class HttpServiceClient {

    public static String  URLRoot = "https://api.shop.example/shop-service/api/";

    /**
     * Null until the first getInstance call, then reused by every later call. The single
     * OkHttpClient built with it, and that client's connection pool, are reused along with it.
     */
    private static PSApiInterface mPSService;

    public interface PSApiInterface {

        @Headers("Accept: application/json")
        @POST("homePageManage/getAllActivity")
        Observable<OnceBannerResult> getAllActivity();

        @Headers("Accept: application/json")
        @POST("homePageManage/getAllHotModel")
        Observable<HotModelReuult> getAllHotModel();


        /**
         * Paged lookup by coordinates. index and length are passed through unchanged as form
         * fields, so their meaning is set by the server, not here. This has the same fields as
         * getCargoByLonLat below and differs only in path; both parse to CargoByLonLatResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getAllGroupByLonLat")
        Observable<CargoByLonLatResult> getAllGroupByLonLat(@Field("lon") double lon, @Field("lat") double lat, @Field("orderType") int orderType, @Field("index") int index, @Field("length") int length);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoByLonLat")
        Observable<CargoByLonLatResult> getCargoByLonLat(@Field("lon") double lon, @Field("lat") double lat, @Field("orderType") int orderType, @Field("index") int index, @Field("length") int length);

        /**
         * type is sent as an int form field next to the two ids. A null userId is not sent at all.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoById")
        Observable<CommodityResult> getCargoById(@Field("cargoId") String cargoId, @Field("userId") String userId, @Field("type") int type);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoMsgHandler/getMsgCount")
        Observable<MsgCountResult> getMsgCount(@Field("cargoId") String cargoId);


        /**
         * type is a String here, so the value is passed exactly as given: type "1" goes out as
         * type=1, the same on the wire as an int 1 would be.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoMsgHandler/getFirstCargoMsgByType")
        Observable<RateResult> getFirstCargoMsgByType(@Field("userId") String userId, @Field("cargoId") String cargoId, @Field("type") String type, @Field("index") int index, @Field("length") int length);

        /**
         * Returns the plain Result. The address is named by addressId and the user by phone, which
         * is the same phone key that getAllDeliverAddress takes.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/setFirstAddress")
        Observable<Result> setFirstAddress(@Field("addressId") String addressId, @Field("phone") String phone);


        /**
         * Sends five int fields. The orderType/descType pair also appears in getCargoesByShopId,
         * getShowCargoesByShopId and getAllQuality.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoesByType")
        Observable<ClassifyResult> getCargoesByType(@Field("type") int type, @Field("index") int index, @Field("length") int length, @Field("orderType") int orderType, @Field("descType") int descType);


        /**
         * Fetches messages under the one named by msgId, paged by index and length. Replies parse
         * into RateSecondResult rather than the RateResult used by getFirstCargoMsgByType.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoMsgHandler/getSecondCargoMsg")
        Observable<RateSecondResult> getSecondCargoMsg(@Field("userId") String userId, @Field("msgId") String msgId, @Field("index") int index, @Field("length") int length);

        /**
         * sendMsg and sendMsg1 take the same phone field and differ only in path. login and
         * bindUserInfo then send a code together with a phone.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("smsManage/sendMsg")
        Observable<Result> sendMsg(@Field("phone") String phone);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("smsManage/sendMsg1")
        Observable<Result> sendMsg1(@Field("phone") String phone);

        /**
         * Both login and update parse into LoginResult, so one model serves the sign-in reply and
         * the profile update reply.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/login")
        Observable<LoginResult> login(@Field("phone") String phone, @Field("code") String code);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/update")
        Observable<LoginResult> update(@Field("phone") String phone, @Field("nickName") String nickName, @Field("headIcon") String headIcon, @Field("sex") String sex);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoMsgHandler/giveGood")
        Observable<Result> giveGood(@Field("msgId") String msgId, @Field("userId") String userId);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("shopsHandler/getShopsById")
        Observable<ShopDetailsResult> getShopsById(@Field("shopId") String shopId, @Field("userId") String userId);


        /**
         * Search scoped by shopId. getShowCargoesByName below takes the same fields minus shopId,
         * and both parse into SearchAllResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoesByShopIdAndName")
        Observable<SearchAllResult> getCargoesByShopIdAndName(@Field("name") String name, @Field("userId") String userId, @Field("shopId") String shopId, @Field("index") int index, @Field("length") int length);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getShowCargoesByName")
        Observable<SearchAllResult> getShowCargoesByName(@Field("name") String name, @Field("userId") String userId, @Field("index") int index, @Field("length") int length);


        /**
         * Every argument here, count included, is a String, so the caller formats the quantity
         * itself. param1 to param5 are passed through as given, and any left null are omitted from
         * the form.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("shoppingTrolleyHandler/addCargo")
        Observable<Result> addCargo(@Field("cargoId") String cargoId, @Field("shoppingtrolleyId") String shoppingtrolleyId, @Field("param1") String param1, @Field("param2") String param2, @Field("param3") String param3, @Field("param4") String param4, @Field("param5") String param5, @Field("count") String count);


        /**
         * Add and delete calls for favourites come in pairs with identical fields. Toggling a
         * favourite is therefore a choice of method, not a flag.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/addFavoriteCargo")
        Observable<Result> addFavoriteCargo(@Field("userId") String userId, @Field("cargoId") String cargoId);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/deleteFavoriteCargo")
        Observable<Result> deleteFavoriteCargo(@Field("userId") String userId, @Field("cargoId") String cargoId);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/addFavoriteShop")
        Observable<Result> addFavoriteShop(@Field("userId") String userId, @Field("shopId") String shopId);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/deleteFavoriteShop")
        Observable<Result> deleteFavoriteShop(@Field("userId") String userId, @Field("shopId") String shopId);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getGroupCargoByShop")
        Observable<ShopsGroupResult> getGroupCargoByShop(@Field("shopid") String shopid, @Field("index") int index, @Field("length") int length);


        /**
         * Ten string fields in one form. imgUrls is a single field, so several image addresses
         * must be packed into one string by the caller. A null parentId is dropped from the form.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoMsgHandler/createCargoMsg")
        Observable<Result> createCargoMsg(@Field("orderId") String orderId, @Field("userId") String userId, @Field("cargoId") String cargoId, @Field("parentId") String parentId, @Field("imgUrls") String imgUrls, @Field("rate1") String rate1, @Field("rate2") String rate2, @Field("rate3") String rate3, @Field("isanonymous") String isanonymous, @Field("content") String content);


        /**
         * Same five fields as getShowCargoesByShopId below, different path; both parse into
         * ShopCargoResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoesByShopId")
        Observable<ShopCargoResult> getCargoesByShopId(@Field("shopId") String shopId, @Field("index") int index, @Field("length") int length, @Field("orderType") int orderType, @Field("descType") int descType);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getShowCargoesByShopId")
        Observable<ShopCargoResult> getShowCargoesByShopId(@Field("shopId") String shopId, @Field("index") int index, @Field("length") int length, @Field("orderType") int orderType, @Field("descType") int descType);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoDetailsByCargoId")
        Observable<ImageAndTextResult> getCargoDetailsByCargoId(@Field("cargoId") String cargoId);


        /**
         * shoppingtrolleyId is the same key that addCargo and deleteCargos take, so one id ties
         * these three cart calls together.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("shoppingTrolleyHandler/getCargosByShoppingtrolleyId")
        Observable<ShopCartResult> getCargosByShoppingtrolleyId(@Field("shoppingtrolleyId") String shoppingtrolleyId);

        /**
         * cargoIds is one string field, so deleting several items requires the caller to combine
         * them into a single value.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("shoppingTrolleyHandler/deleteCargos")
        Observable<Result> deleteCargos(@Field("cargoIds") String cargoIds, @Field("shoppingtrolleyId") String shoppingtrolleyId);


        /**
         * Unlike addCargo, count is an int here, and the target is shoppingtrolleyCargoId rather
         * than a cargo id.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("shoppingTrolleyHandler/changeCount")
        Observable<Result> changeCount(@Field("shoppingtrolleyCargoId") String shoppingtrolleyCargoId, @Field("count") int count);

        @Headers("Accept: application/json")
        @POST("orderHandler/createOrder")
        Observable<CnfirmResult> createOrder(@Body RequestBody body);


        /**
         * Sends orderNo, while cancelOrder and confirmOrder send orderId. These are different form
         * field names on the wire.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/changeOrderStatus2")
        Observable<Result> changeOrderStatus2(@Field("orderNo") String orderNo);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/getAllFavoriteShops")
        Observable<CollectionShopResult> getAllFavoriteShops(@Field("userId") String userId, @Field("index") int index, @Field("length") int length);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("favoriteHandler/getAllFavoriteCargo")
        Observable<CollectionCommResult> getAllFavoriteCargo(@Field("userId") String userId, @Field("index") int index, @Field("length") int length);


        /**
         * Both fields are strings passed as given; the reply parses into LogisticsResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("wuliuHandler/getPostDetails")
        Observable<LogisticsResult> getPostDetails(@Field("companyName") String companyName, @Field("postNo") String postNo);


        /**
         * getGroupOrderDetailsById below also parses into OrderDetailsResult, so plain and group
         * orders share one details model. Only the group form sends userId as well.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/getOrderDetailsById")
        Observable<OrderDetailsResult> getOrderDetailsById(@Field("orderId") String orderId);


        /**
         * getAllOrder at the end takes the same fields minus status and parses into the same
         * OrderByStateResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/getAllOrderByStatus")
        Observable<OrderByStateResult> getAllOrderByStatus(@Field("userId") String userId, @Field("status") int status, @Field("index") int index, @Field("length") int length);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoDescByCargoId")
        Observable<DetailsResult> getCargoDescByCargoId(@Field("cargoId") String cargoId);

        /**
         * Sends type plus three params, and null params are dropped from the form. The reply
         * parses as SelectSizeChangeResult, not the DetailsResult that getCargoDescByCargoId
         * returns.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("cargoHandler/getCargoDescByParams")
        Observable<SelectSizeChangeResult> getCargoDescByParams(@Field("cargoId") String cargoId, @Field("type") String type, @Field("param1") String param1, @Field("param2") String param2, @Field("param3") String param3);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/cancelOrder")
        Observable<Result> cancelOrder(@Field("orderId") String orderId);

        /**
         * confirmOrder and confirmGroupOrder send the same three fields to different handlers.
         * amount is a String, so its formatting is up to the caller.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/confirmOrder")
        Observable<Result> confirmOrder(@Field("orderId") String orderId, @Field("shopId") String shopId, @Field("amount") String amount);


        /**
         * Adding takes userPhone for the owner plus a separate phone field. updateDeliverAddress
         * instead names the address by id and returns UpdateAddressResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/addDeliverAddress")
        Observable<AddAddressResult> addDeliverAddress(@Field("userPhone") String userPhone, @Field("phone") String phone, @Field("name") String name, @Field("city") String city, @Field("address") String address);


        /**
         * The argument goes out under the field name openid. bindUserInfo adds phone and code, and
         * both calls parse into ByWxGetInfoResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/getUserInfoByWxCode")
        Observable<ByWxGetInfoResult> getUserInfoByWxCode(@Field("openid") String openid);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/bindUserInfo")
        Observable<ByWxGetInfoResult> bindUserInfo(@Field("openid") String openid, @Field("phone") String phone, @Field("code") String code);


        /**
         * Joining and creating differ only in the first field, buyingId versus cargoId. price is a
         * double and goes out via toString, so 9.9 is sent as 9.9, 10.0 as 10.0 and 12345678.0 as
         * 1.2345678E7, while count stays a String.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/addGroupBuying")
        Observable<CreatGroupBuyResult> addGroupBuying(@Field("buyingId") String buyingId, @Field("userId") String userId, @Field("customerName") String customerName, @Field("phone") String phone,
                                                       @Field("address") String address, @Field("count") String count, @Field("price") double price, @Field("typeDesc") String typeDesc, @Field("postType") int postType);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/createGroupBuying")
        Observable<CreatGroupBuyResult> createGroupBuying(@Field("cargoId") String cargoId, @Field("userId") String userId, @Field("customerName") String customerName, @Field("phone") String phone,
                                                          @Field("address") String address, @Field("count") String count, @Field("price") double price, @Field("typeDesc") String typeDesc, @Field("postType") int postType);


        /**
         * Sends cargoId and userId together; the reply parses into GroupBuyUsersResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/getAllGroupBuyingByCargoId")
        Observable<GroupBuyUsersResult> getAllGroupBuyingByCargoId(@Field("cargoId") String cargoId, @Field("userId") String userId);


        /**
         * Paged by index and length like the other list calls; the reply parses into
         * GroupBuyListResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/getAllGroupOrderByUserId")
        Observable<GroupBuyListResult> getAllGroupOrderByUserId(@Field("userId") String userId, @Field("index") int index, @Field("length") int length);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/getGroupOrderDetailsById")
        Observable<OrderDetailsResult> getGroupOrderDetailsById(@Field("orderId") String orderId, @Field("userId") String userId);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("groupBuyingHandler/confirmGroupOrder")
        Observable<Result> confirmGroupOrder(@Field("orderId") String orderId, @Field("shopId") String shopId, @Field("amount") String amount);


        /**
         * Keyed by phone, the same key that setFirstAddress sends next to addressId.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/getAllDeliverAddress")
        Observable<AddressResult> getAllDeliverAddress(@Field("phone") String phone);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("homePageManage/getAllGroup")
        Observable<GroupBuyResult> getAllGroup(@Field("startIndex") int startIndex, @Field("length") int length);

        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("homePageManage/getAllBanner")
        Observable<BannerResult> getBanners(@Field("type") int type);


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("homePageManage/getAllQuality")
        Observable<QualityBestResult> getAllQuality(@Field("startIndex") int startIndex, @Field("length") int length, @Field("orderType") int orderType, @Field("descType") int descType);

        /**
         * No form fields, so this POSTs an empty body and parses UpdateResult.
         */
        @Headers("Accept: application/json")
        @POST("versionHandler/getVersion")
        Observable<UpdateResult> getVersion();


        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/updateDeliverAddress")
        Observable<UpdateAddressResult> updateDeliverAddress(@Field("id") String id, @Field("phone") String phone, @Field("name") String name, @Field("city") String city, @Field("address") String address);


        /**
         * Deletes by id alone, the same id that updateDeliverAddress takes.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/deleteDeliverAddress")
        Observable<Result> deleteDeliverAddress(@Field("id") String id);

        /**
         * A single userId field; the reply parses into HistoryResult.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("userHandler/getHistoryRequest")
        Observable<HistoryResult> getHistoryRequest(@Field("userId") String userId);

        /**
         * type is an int here and is sent as its decimal string, while phone and name go as given.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("businessHandler/saveBusiness")
        Observable<Result> saveBusiness(@Field("phone") String phone, @Field("name") String name, @Field("type") int type);



        @Headers("Accept: application/json")
        @POST("hotSearchHandler/getHotSearch")
        Observable<HotSearchResult> getHotSearch();


        /**
         * Same paging fields as getAllOrderByStatus but without status.
         */
        @FormUrlEncoded
        @Headers("Accept: application/json")
        @POST("orderHandler/getAllOrder")
        Observable<OrderByStateResult> getAllOrder(@Field("userId") String userId, @Field("index") int index, @Field("length") int length);


    }


    // Lazily builds the shared Retrofit service on first use.
    public static PSApiInterface getInstance() {
        // Runs on every call, before the null check. It sets a process-wide property that any code
        // reading http.keepAlive will see.
        System. setProperty( "http.keepAlive", "false");
        // The first caller builds the proxy, and later callers go straight to the return. Because
        // mPSService is private and never reset, the converter, adapter and client chosen below
        // stay fixed from then on.
        if (mPSService == null) {
            // GsonConverterFactory maps JSON replies onto the model types.
            // RxJava2CallAdapterFactory.create() gives Observables that run the request
            // synchronously on whichever thread subscribes, so callers must choose a background
            // scheduler themselves. A non-2xx reply reaches onError as an HttpException.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URLRoot)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient())
                    .build();
            // Retrofit checks each method's annotations lazily, by default on that method's first
            // call. A malformed annotation therefore fails when that method is first used, not
            // here.
            mPSService = retrofit.create(PSApiInterface.class);
        }
        return mPSService;
    }
}
