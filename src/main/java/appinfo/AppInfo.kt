/*
 * Names the app, its client, project and version for the ad library.
 */
package appinfo

interface AppInfo {
    val appClient: String
    val projectId: String
    val version: String
    val appName: String
}
