CREATE TABLE IF NOT EXISTS department (
    dept_code VARCHAR(32) NOT NULL PRIMARY KEY,
    dept_name VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS ord_see_doctor_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dept_code VARCHAR(32) NOT NULL,
    dept_name VARCHAR(64) NOT NULL,
    doctor_code VARCHAR(32) NOT NULL,
    see_date DATE NOT NULL
);
