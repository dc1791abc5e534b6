/*
 * Declares the form-encoded POST endpoints the app calls for orders, goods lists, payment, login
 * and registration, verification codes and the user's profile. Retrofit builds the implementation.
 * Each method takes a trailing Continuation and returns Object, which is how a Kotlin suspend
 * function looks from Java. The result arrives through the continuation as an ApiResponse that
 * wraps the typed model. Methods take either named @Field values or a caller-built @FieldMap.
 */
package com.ralterix.android.repository.network.api.service;

import com.ralterix.android.repository.network.api.ApiResponse;
import com.ralterix.android.repository.network.api.model.CreateOrderResponse;
import com.ralterix.android.repository.network.api.model.GoodsResponse;
import com.ralterix.android.repository.network.api.model.LoginResponse;
import com.ralterix.android.repository.network.api.model.OrderResponse;
import com.ralterix.android.repository.network.api.model.PayResponse;
import com.ralterix.android.repository.network.api.model.UserInfoResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("/order/create")
    Object getCreateOrder(@Field("productId") String productId, @Field("mobile") String mobile, @Field("payType") int payType,
            Continuation<? super ApiResponse<CreateOrderResponse>> continuation);

    /**
     * All entries of params are sent as form fields as given, so the caller decides every key.
     * Retrofit rejects a null map, or a null key or value in it, when the request is built.
     */
    @FormUrlEncoded
    @POST("/order/vipList")
    Object getGoods(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<GoodsResponse>> continuation);

    @FormUrlEncoded
    @POST("/order/orderList")
    Object getOrder(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<OrderResponse>> continuation);

    /**
     * The payload is a map from string keys to UserInfoResponse, not a single object, so callers
     * must pick the entry they need out of the map.
     */
    @FormUrlEncoded
    @POST("/center/mineInfo")
    Object getUserInfo(@FieldMap Map<String, String> params,
            Continuation<? super ApiResponse<? extends Map<String, UserInfoResponse>>> continuation);

    @FormUrlEncoded
    @POST("/login/doRegisterTourist")
    Object guestRegister(@Field("code") String code, Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * Unlike getCreateOrder, payType is passed here as a String, so callers must supply its text
     * form themselves.
     */
    @FormUrlEncoded
    @POST("/order/payment")
    Object payment(@Field("orderNo") String orderNo, @Field("payType") String payType,
            Continuation<? super ApiResponse<PayResponse>> continuation);

    @FormUrlEncoded
    @POST("/login/doRegisterByMobile")
    Object phoneRegister(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode,
            Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * The payload type is left open as any Object, so callers can rely only on the ApiResponse
     * wrapper itself and not on a typed body.
     */
    @FormUrlEncoded
    @POST("/login/sendVerifyCode")
    Object sendVerifyCode(@Field("mobile") String mobile, Continuation<? super ApiResponse<? extends Object>> continuation);

    @FormUrlEncoded
    @POST("/center/unregister")
    Object unregister(@FieldMap Map<String, String> params, Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * Like sendVerifyCode, the payload is untyped, so success has to be judged from the
     * ApiResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/center/editMineInfo")
    Object updateUserInfo(@FieldMap Map<String, String> params,
            Continuation<? super ApiResponse<? extends Object>> continuation);

    @FormUrlEncoded
    @POST("/login/doRegisterByWechat")
    Object wechatRegister(@Field("code") String code, Continuation<? super ApiResponse<LoginResponse>> continuation);
}
