/*
 * Wraps one SpecId value, exposed as id.
 */
package app.work.db

import app.webview2.SpecId

class WorkSpecId(val id: SpecId)
