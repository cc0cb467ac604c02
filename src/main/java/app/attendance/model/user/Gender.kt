package app.attendance.model.user

enum class Gender {
    MALE, FEMALE
}
