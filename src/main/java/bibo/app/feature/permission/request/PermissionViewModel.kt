/*
 * A view model with no state or dependencies, used by the permission screen.
 */
package bibo.app.feature.permission.request

import feature.base.BaseViewModel

class PermissionViewModel : BaseViewModel()
