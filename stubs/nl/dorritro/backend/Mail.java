/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. A mail the server "sent": it is kept in
 * BackendServer.outbox() and printed to stdout instead of being delivered.
 */
package nl.dorritro.backend;

public final class Mail {
    /** "login" (answer to /profiles/mail) or "confirm" (answer to /profiles/change_mail). */
    public final String kind;
    public final String to;
    public final String subject;
    public final String text;
    /** The link in the mail, e.g. https://www.mixapp.example/login?token=... */
    public final String link;
    public final String token;
    public final long sentAt;

    public Mail(String kind, String to, String subject, String text, String link, String token, long sentAt) {
        this.kind = kind;
        this.to = to;
        this.subject = subject;
        this.text = text;
        this.link = link;
        this.token = token;
        this.sentAt = sentAt;
    }

    @Override
    public String toString() {
        return "To: " + to + "\nSubject: " + subject + "\n\n" + text;
    }
}
