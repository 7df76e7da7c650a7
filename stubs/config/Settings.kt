// Stands in for the crash reporter's settings and their cache (outside code), which the code only holds.
package config

class Settings

class SettingsCache
