/*
 * Lombok data holder for one subgroup, with its type, an info text and its options, plus generated
 * accessors, equality and a builder.
 */
package de.talvovio.meincongstar.features.main.mars;

import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType;
import de.talvovio.meincongstar.shared.database.Option;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder(toBuilder = true)
public final class ServiceSubGroup {

	private OptionSubGroupType type;

	private String infoText;

	private List<Option> options;
}
