package ru.elsavo.common_api

/**
 * What a list item reports for analytics once it has been shown on screen.
 */
interface VisibilityTrackingInfo
