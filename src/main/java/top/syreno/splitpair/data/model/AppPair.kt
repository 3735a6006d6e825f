package top.syreno.splitpair.data.model

import java.util.UUID

/** Two apps that are opened together in split screen. */
data class AppPair(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val firstPackage: String,
    val firstLabel: String,
    val secondPackage: String,
    val secondLabel: String
)
