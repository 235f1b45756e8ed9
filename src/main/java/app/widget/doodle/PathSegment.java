/*
 * Common type for path segments such as MoveTo; it holds only a companion constant.
 */
package app.widget.doodle;

@y9.h_2
public interface PathSegment {
    PathOpCompanion Companion = PathOpCompanion.INSTANCE;
}
