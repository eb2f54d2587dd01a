/*
 * A signup call: the shared fields copied from r, plus the UserSignup object, held by reference
 * rather than copied.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

import com.melvevia.fintechjhatpatpay.Fragments.dto.UserSignup;

public class SignupRequest extends BasicRequest {
    public UserSignup userCreate;

    public SignupRequest(BasicRequest r, UserSignup userCreate) {
        super(r);
        this.userCreate = userCreate;
    }
}
