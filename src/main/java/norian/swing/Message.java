package norian.swing;

/**
 * Newer name of istad.swing.Message.
 */
public class Message extends istad.swing.Message
{
}
