package logging

fun log(msg: String) = Logger2.log(msg)
