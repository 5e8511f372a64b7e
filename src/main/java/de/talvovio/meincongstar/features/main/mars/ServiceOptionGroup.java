/*
 * Lombok generates accessors, equals, hashCode, toString and a builder, and toBuilder starts a
 * builder from an existing instance; Gson reads the JSON keys type and subgroups into groupType
 * and subGroups, and the other fields by their own names.
 */
package de.talvovio.meincongstar.features.main.mars;

import com.google.gson.annotations.SerializedName;

import de.talvovio.meincongstar.features.options.mars.NoOptionInformation;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.Footnote;

import java.util.Collection;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder(toBuilder = true)
public final class ServiceOptionGroup {

	@SerializedName("type")
	private OptionGroupType groupType;

	private String name;

	@SerializedName("subgroups")
	private List<ServiceSubGroup> subGroups;

	private NoOptionInformation noOption;

	private Collection<Footnote> groupFootnotes;
}
