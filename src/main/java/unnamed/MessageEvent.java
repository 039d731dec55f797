package unnamed;

/**
 * Posted when the account's alarm messages changed elsewhere (a push arrived, a list was read or
 * cleared), so that an open message list loads them again.
 */
public class MessageEvent {
}
