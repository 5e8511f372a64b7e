package de.talvovio.meincongstar.features.options.mars;

import lombok.Builder;
import lombok.Data;

/**
 * The backend's answer to an option order: whether the order went through.
 */
@Data
@Builder
public class OrderOptionResponse {
    private boolean success;
    private String message;
}
