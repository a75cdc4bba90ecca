/*
 * A link-open event sent as JSON under short keys: fid, ci, cn, src and med. Each setter fills one
 * field. Fields never set stay null.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The app was opened by a link carrying nm_fid; the campaign fields are optional. */
public class NMLinkTrackEvent extends ObsalioEvent {
    @Expose
    @SerializedName("fid")
    private String flowId;
    @Expose
    @SerializedName("ci")
    private String campaignId;
    @Expose
    @SerializedName("cn")
    private String campaignName;
    @Expose
    @SerializedName("src")
    private String source;
    @Expose
    @SerializedName("med")
    private String medium;

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Override
    public String eventCode() {
        // The fixed code that sets this event apart from the other ObsalioEvent kinds.
        return "n:lt";
    }
}
