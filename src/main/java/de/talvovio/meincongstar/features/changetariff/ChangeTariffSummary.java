/*
 * Holds one message string as a Parcelable, so it can pass between Android components in intents
 * or bundles. Lombok supplies the builder, reached through newBuilder() with set-prefixed setters,
 * plus the all-args constructor, getter, equals/hashCode and toString.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Builder(builderClassName = "ChangeTariffSummaryBuilder", builderMethodName = "newBuilder", setterPrefix = "set")
@AllArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class ChangeTariffSummary implements Parcelable {

    private String message;

    public ChangeTariffSummary() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.message);
    }

    /**
     * Reads fields in the order writeToParcel writes them. With only message, one readString
     * restores it, and any added field must be written and read at the same position.
     */
    protected ChangeTariffSummary(Parcel in) {
        this.message = in.readString();
    }

    public static final Creator<ChangeTariffSummary> CREATOR = new Creator<ChangeTariffSummary>() {
        @Override
        public ChangeTariffSummary createFromParcel(Parcel source) {
            return new ChangeTariffSummary(source);
        }

        @Override
        public ChangeTariffSummary[] newArray(int size) {
            return new ChangeTariffSummary[size];
        }
    };
}
