package ru.telvolin.mtstv.common.media.tv.controls.nextProgram;

import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController;

/**
 * Declares an empty subclass of BaseCustomViewController that adds no members.
 */
public final class NextProgramViewController extends BaseCustomViewController {
}
