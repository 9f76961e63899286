package unnamed;

/**
 * The application side that a HandlerUI works for.
 */
public interface HandlerUIIFace
{
}
