package de.talvovio.meincongstar.features.consumption.data
