/*
 * Holds a user's profile as fifteen attribute fields that Gson serializes under the short keys
 * "pa" through "po". Each field is a final NMProfileAttribute, or for the segment list an
 * NMProfileAttributeCollection, created once with the arguments (null, 1, null), and the getters
 * hand out those same instances. Callers therefore change a profile value through the returned
 * attribute object rather than by replacing the field. The serialized JSON reflects whatever state
 * those objects hold at that moment.
 */
package com.obsalio;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NMUserProfile {

    @Expose
    @SerializedName("pa")
    private final NMProfileAttribute<String> name = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pb")
    private final NMProfileAttribute<String> surname = new NMProfileAttribute<>(null, 1, null);

    /**
     * This is the only collection-typed field; its value type is a whole List<String>, serialized
     * under "pc" in the same letter sequence as the single-value fields.
     */
    @Expose
    @SerializedName("pc")
    private final NMProfileAttributeCollection<List<String>> externalSegments = new NMProfileAttributeCollection<>(null, 1, null);

    @Expose
    @SerializedName("pd")
    private final NMProfileAttribute<Gender> gender = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pe")
    private final NMProfileAttribute<Date> dateOfBirth = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pf")
    private final NMProfileAttribute<MaritalStatus> maritalStatus = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pg")
    private final NMProfileAttribute<Integer> childCount = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("ph")
    private final NMProfileAttribute<String> country = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pi")
    private final NMProfileAttribute<String> state = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pj")
    private final NMProfileAttribute<String> city = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pk")
    private final NMProfileAttribute<String> district = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pl")
    private final NMProfileAttribute<String> occupation = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pm")
    private final NMProfileAttribute<String> industry = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("pn")
    private final NMProfileAttribute<String> favoriteTeam = new NMProfileAttribute<>(null, 1, null);

    @Expose
    @SerializedName("po")
    private final NMProfileAttribute<String> language = new NMProfileAttribute<>(null, 1, null);

    /**
     * Getters return the field's own final instance, not a copy made here, so repeated calls yield
     * the same object.
     */
    public final NMProfileAttribute<Integer> getChildCount() {
        return this.childCount;
    }

    public final NMProfileAttribute<String> getCity() {
        return this.city;
    }

    public final NMProfileAttribute<String> getCountry() {
        return this.country;
    }

    public final NMProfileAttribute<Date> getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final NMProfileAttribute<String> getDistrict() {
        return this.district;
    }

    public final NMProfileAttributeCollection<List<String>> getExternalSegments() {
        return this.externalSegments;
    }

    public final NMProfileAttribute<String> getFavoriteTeam() {
        return this.favoriteTeam;
    }

    public final NMProfileAttribute<Gender> getGender() {
        return this.gender;
    }

    public final NMProfileAttribute<String> getIndustry() {
        return this.industry;
    }

    public final NMProfileAttribute<String> getLanguage() {
        return this.language;
    }

    public final NMProfileAttribute<MaritalStatus> getMaritalStatus() {
        return this.maritalStatus;
    }

    public final NMProfileAttribute<String> getName() {
        return this.name;
    }

    public final NMProfileAttribute<String> getOccupation() {
        return this.occupation;
    }

    public final NMProfileAttribute<String> getState() {
        return this.state;
    }

    public final NMProfileAttribute<String> getSurname() {
        return this.surname;
    }
}
