// Stand-in for Fabric Loader's side enum.
package net.fabricmc.api;

public enum EnvType { CLIENT }
