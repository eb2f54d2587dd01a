/*
 * One response shape shared by several endpoints: notifications, commission, news, banners, app
 * popup and incentive details. Each answer fills only its own fields, and the others may stay
 * null.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.Banners;
import com.melvevia.fintechjhatpatpay.Api.Object.IncentiveDetails;
import com.melvevia.fintechjhatpatpay.Api.Object.SlabCommission;

import java.util.ArrayList;
import java.util.List;

/* The server's answer that carries lists: banners, news, the notification count, cash-back slabs and slab commissions. */
public class AppUserListResponse extends BasicResponse {
    private List<Banners> banners;
    /**
     * Holds both the news ticker text read by NewsApi and the popup text read by AppPopup.
     */
    private String news;
    private Integer notificationCount;
    private ArrayList<IncentiveDetails> incentiveDetails;
    private List<SlabCommission> slabCommissions;

    public List<Banners> getBanners() {
        return banners;
    }

    public String getNews() {
        return news;
    }

    /**
     * An Integer rather than an int, so an absent count stays null; GetNotifications turns that
     * into 0.
     */
    public Integer getNotificationCount() {
        return notificationCount;
    }

    public ArrayList<IncentiveDetails> getIncentiveDetails() {
        return incentiveDetails;
    }

    public List<SlabCommission> getSlabCommissions() {
        return slabCommissions;
    }
}
