package istad.chs;

import istad.chs.supervisor.CHSC_USERS;

import java.awt.Component;
import java.awt.GridLayout;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Logs a user in with user ID and password and keeps the program's context.
 */
public class UserLogin
{
	static UserContext context;

	/** the logged-in user's context */
	public static UserContext getContext()
	{
		return context;
	}

	/** the context, when the user holds the right (area -1: no check) */
	public static UserContext getContext(Component cmp, int nArea, int nRight) throws NoAccessException, SQLException
	{
		// No login and a missing right both end in NoAccessException. cmp is not read.
		if (context == null || !context.hasAccess(nArea, nRight))
			throw new NoAccessException(nArea, nRight);
		return context;
	}

	public static UserContext getContext(Object cmp, int nArea, int nRight) throws NoAccessException, SQLException
	{
		return getContext((Component)null, nArea, nRight);
	}

	/** a transaction context, when the user holds the right */
	public static UserContext startTransaction(Component cmp, int nArea, int nRight) throws NoAccessException, SQLException
	{
		return getContext(cmp, nArea, nRight).startTransaction();
	}

	/** checks the user ID and password and makes the user's context the program's */
	public static UserContext login(String strUserID, String strPassword) throws SQLException
	{
		// The user is looked up through a context with no user, since nobody is logged in yet.
		CHSC_USERS user = CHSC_USERS.getUser(new UserContext(DBLogin.getAnyConnection(), null), strUserID);
		// An unknown user, an inactive one and a wrong password give the same message, which does
		// not say which.
		if (user == null || !user.isActive() || !isPassword(strPassword, user.getPassword()))
			throw new SQLException("Invalid user ID or password");
		// The program's context is replaced only after the password check passes.
		context = new UserContext(DBLogin.getAnyConnection(), user);
		user.setContext(context);
		return context;
	}

	/** asks for user ID and password until they are right; false on cancel */
	public static boolean activate(Component cmp)
	{
		JTextField tfUser = new JTextField(15);
		JPasswordField tfPass = new JPasswordField(15);
		JPanel pnl = new JPanel(new GridLayout(2, 2, 4, 4));
		pnl.add(new JLabel("User ID:"));
		pnl.add(tfUser);
		pnl.add(new JLabel("Password:"));
		pnl.add(tfPass);
		while (JOptionPane.showConfirmDialog(cmp, pnl, "OASIS Login", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			try
			{
				// The user ID is trimmed; the password is taken as typed.
				login(tfUser.getText().trim(), new String(tfPass.getPassword()));
				return true;
			}
			catch (SQLException ex)
			{
				// The dialog shows again with the fields keeping their text.
				JOptionPane.showMessageDialog(cmp, ex.getMessage(), "OASIS Login", JOptionPane.ERROR_MESSAGE);
			}
		}
		return false;
	}

	/** how passwords are stored: "pbkdf2$" salt "$" hash (PBKDF2-HMAC-SHA256 of a random salt, Base64) */
	public static String hashPassword(String strPassword)
	{
		// 16 random bytes of salt for each hash, so the same password is stored differently each
		// time.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return hashPassword(strPassword, salt);
	}

	static String hashPassword(String strPassword, byte[] salt)
	{
		try
		{
			// A null password is hashed as the empty one: 600000 iterations, 256-bit result.
			byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(
				(strPassword == null ? "" : strPassword).toCharArray(), salt, 600000, 256)).getEncoded();
			return "pbkdf2$" + Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(bytes);
		}
		catch (GeneralSecurityException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	/** whether the password is the stored one: a hashPassword form, or an older unsalted SHA-256 in hex */
	public static boolean isPassword(String strPassword, String strStored)
	{
		if (strStored != null && strStored.startsWith("pbkdf2$"))
			return hashPassword(strPassword, Base64.getDecoder().decode(strStored.split("\\$")[1])).equals(strStored);
		try
		{
			byte[] bytes = MessageDigest.getInstance("SHA-256").digest(
				(strPassword == null ? "" : strPassword).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes)
				sb.append(String.format("%02x", b));
			// Compared as lowercase hex; a null stored value never matches.
			return sb.toString().equals(strStored);
		}
		catch (java.security.NoSuchAlgorithmException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
