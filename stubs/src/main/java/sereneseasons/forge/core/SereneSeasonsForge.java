// Stand-in for Serene Seasons' mod object.
package sereneseasons.forge.core;

public class SereneSeasonsForge {
}
