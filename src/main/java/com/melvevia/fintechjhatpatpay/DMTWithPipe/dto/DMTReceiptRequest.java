/*
 * Names a transfer group by groupID plus a type text, with the shared fields copied from r.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;

public class DMTReceiptRequest extends BasicRequest {
    public String groupID;
    public String type;

    public DMTReceiptRequest(BasicRequest r, String groupID, String type) {
        super(r);
        this.groupID = groupID;
        this.type = type;
    }
}
