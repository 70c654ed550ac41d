package app.usecase

import validation.ValidationException

/** The birth date picked during registration is outside the accepted range (see [VirtualBirthdayUseCase]). */
class InvalidBirthdayException : ValidationException("invalid birthday")
