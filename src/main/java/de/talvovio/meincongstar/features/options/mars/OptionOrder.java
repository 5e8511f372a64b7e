/*
 * Mutable pair of nullable option identifiers. Lombok generates public setters, a no-argument
 * constructor, an all-field constructor and a builder, so it can be filled field by field.
 */
package de.talvovio.meincongstar.features.options.mars;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@Setter(AccessLevel.PUBLIC)
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class OptionOrder {

    @Nullable
    private String newOption;
    @Nullable
    private String oldOptionId;
}
