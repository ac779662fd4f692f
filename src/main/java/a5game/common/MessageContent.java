package a5game.common;

/**
 * 排队的消息。Utilities keeps a vector of them; nothing fills it yet.
 */
public class MessageContent {
}
