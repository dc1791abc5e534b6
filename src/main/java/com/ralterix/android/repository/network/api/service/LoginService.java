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

import z7.c_2;
import z7.d_2;
import z7.e_2;
import z7.o_2;

public interface LoginService {
    /**
     * payType is sent as an int here, while payment takes it as a String.
     */
    @e_2
    @o_2("/order/create")
    Object getCreateOrder(@c_2("productId") String productId, @c_2("mobile") String mobile, @c_2("payType") int payType,
            Continuation<? super ApiResponse<CreateOrderResponse>> continuation);

    @e_2
    @o_2("/order/vipList")
    Object getGoods(@d_2 Map<String, String> params, Continuation<? super ApiResponse<GoodsResponse>> continuation);

    @e_2
    @o_2("/order/orderList")
    Object getOrder(@d_2 Map<String, String> params, Continuation<? super ApiResponse<OrderResponse>> continuation);

    /**
     * The payload is a map keyed by String whose values are UserInfoResponse, not a single
     * UserInfoResponse object.
     */
    @e_2
    @o_2("/center/mineInfo")
    Object getUserInfo(@d_2 Map<String, String> params,
            Continuation<? super ApiResponse<? extends Map<String, UserInfoResponse>>> continuation);

    /**
     * Guest, phone and WeChat registration all return the same LoginResponse payload type.
     */
    @e_2
    @o_2("/login/doRegisterTourist")
    Object guestRegister(@c_2("code") String code, Continuation<? super ApiResponse<LoginResponse>> continuation);

    @e_2
    @o_2("/order/payment")
    Object payment(@c_2("orderNo") String orderNo, @c_2("payType") String payType,
            Continuation<? super ApiResponse<PayResponse>> continuation);

    @e_2
    @o_2("/login/doRegisterByMobile")
    Object phoneRegister(@c_2("mobile") String mobile, @c_2("verifyCode") String verifyCode,
            Continuation<? super ApiResponse<LoginResponse>> continuation);

    /**
     * The payload type is left open as any Object, so callers should rely only on the ApiResponse
     * wrapper itself.
     */
    @e_2
    @o_2("/login/sendVerifyCode")
    Object sendVerifyCode(@c_2("mobile") String mobile, Continuation<? super ApiResponse<? extends Object>> continuation);

    @e_2
    @o_2("/center/unregister")
    Object unregister(@d_2 Map<String, String> params, Continuation<? super ApiResponse<LoginResponse>> continuation);

    @e_2
    @o_2("/center/editMineInfo")
    Object updateUserInfo(@d_2 Map<String, String> params,
            Continuation<? super ApiResponse<? extends Object>> continuation);

    @e_2
    @o_2("/login/doRegisterByWechat")
    Object wechatRegister(@c_2("code") String code, Continuation<? super ApiResponse<LoginResponse>> continuation);
}
