/*
 * Result of a mail request: whether it was sent, a wait in seconds, whether the email is taken,
 * and an email string.
 */
package nl.dordalix.models;

public class JsonMailResponse
{
  private boolean sent;
  private long waitSeconds;
  private boolean emailTaken;
  private String email;

  /**
   * Fields that a constructor does not take keep their defaults of false, 0 or null.
   */
  public JsonMailResponse(boolean sent)
  {
    this.sent = sent;
  }

  public JsonMailResponse(boolean sent, long waitSeconds)
  {
    this.sent = sent;
    this.waitSeconds = waitSeconds;
  }

  public JsonMailResponse(boolean sent, long waitSeconds, boolean emailTaken)
  {
    this.sent = sent;
    this.waitSeconds = waitSeconds;
    this.emailTaken = emailTaken;
  }

  /**
   * Leaves sent false and waitSeconds at 0, and sets only email.
   */
  public JsonMailResponse(String email)
  {
    this.email = email;
  }

  public boolean isSent()
  {
    return sent;
  }

  public long getWaitSeconds()
  {
    return waitSeconds;
  }

  public boolean isEmailTaken()
  {
    return emailTaken;
  }

  public String getEmail()
  {
    return email;
  }

}
