package clickable

/**
 * The second argument of u_2's item form (kind 6, an item with no click action). The listener does
 * not read it, so it carries nothing.
 */
class ClickableItemExtra
