package norian.email;

/**
 * Someone mail can be sent to: a name and an e-mail address.
 */
public interface IAddress
{
	public String getEMail();

	public String getFullName();
}
