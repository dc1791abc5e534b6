package com.ralterix.android.repository.repo.login;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Coroutine-style repository API. Each method taking a Continuation hands back its result either
 * as the return value or later through that continuation.
 */
public interface LoginRepository {
    Flow observeLoginState();
    Object logout(Continuation continuation);
    Object login(String mobile, String verifyCode, Continuation continuation);
    Object getGoods(Continuation continuation);
    Object getOrders(Continuation continuation);
    Object getUserInfo(Continuation continuation);
    Object unregister(Continuation continuation);
    Object getCreateOrder(String productId, String mobile, int payType, Continuation continuation);
    Object payment(String orderNo, String payType, Continuation continuation);
    Object sendVerifyCode(String mobile, Continuation continuation);
}
