package com.velnevio.mydefaultpname.json.model.posterpresenter.schedule

/**
 * The poster presenters' schedule answer; nothing in the app reads its fields yet.
 */
class PosterPresenterScheduleResponseData
