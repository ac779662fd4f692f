package a5game.leidian2.gamestate;

/**
 * Stand-in for a running stage of the shooter, which is not in this code: a game in play whose
 * byte state the must pack sets in place.
 */
public class GS_Stage extends GS_Game {
}
