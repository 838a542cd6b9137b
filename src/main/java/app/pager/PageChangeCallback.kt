package app.pager

/**
 * Receiver of the swipe direction that SwipeDirectionDetector settles on.
 */
interface PageChangeCallback
