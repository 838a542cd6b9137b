/*
 * Names the two materials a picker can open; the ordinals follow the order of declaration.
 */
package com.velnevio.mydefaultpname.dialogs

/**
 * What a presenter picker opens for the chosen speaker: the slides or the handout.
 */
enum class Material {
    Slides,
    Handouts
}
