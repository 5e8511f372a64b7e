/*
 * Data holder filled by Gson, with the JSON key "name" mapped to label; Lombok supplies accessors,
 * an all-field constructor and a builder whose toBuilder copies.
 */
package de.talvovio.meincongstar.features.options.mars;

import com.google.gson.annotations.SerializedName;

import de.talvovio.meincongstar.shared.database.Footnote;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder(toBuilder = true)
public class NoOptionInformation {

    @SerializedName("name")
    private String label;

    private List<Footnote> footnotes;
    private String checkoutText;
    private String infoText;
}
