package kotlinx.coroutines.q2

/**
 * Declares no members, so implementing it requires no overrides.
 */
public interface a_2
