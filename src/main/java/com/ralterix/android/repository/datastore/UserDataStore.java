package com.ralterix.android.repository.datastore;

import com.ralterix.android.repository.network.api.model.LoginResponse;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation follow the coroutine calling convention and may finish later
 * through the continuation.
 */
public interface UserDataStore {
    Flow observeLoginResponse();
    Flow observeUserInfo();
    Object getLoginResponse(Continuation continuation);
    Object saveLoginResponse(LoginResponse loginResponse, boolean persist, Continuation continuation);
    /**
     * Returns a boxed Boolean, so callers that unbox it must not assume it is non-null.
     */
    Boolean isLoggedIn();
    Object saveToken(String token, Continuation continuation);
}
