package com.obsalio;

import java.util.Map;

/** The app was installed from a link: the install referrer's nm_ parameters, as the link event sends them. */
public final class EventInstallReferrer extends NMLinkTrackEvent {
    public EventInstallReferrer(Map<String, String> params) {
        setFlowId(params.get("nm_fid"));
        setCampaignId(params.get("nm_campid"));
        setCampaignName(params.get("nm_campname"));
        setSource(params.get("nm_source"));
        setMedium(params.get("nm_medium"));
    }

    @Override
    public String eventCode() {
        return "n:ir";
    }
}
